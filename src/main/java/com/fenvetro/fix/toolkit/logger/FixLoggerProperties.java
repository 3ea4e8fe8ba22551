package com.fenvetro.fix.toolkit.logger;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class FixLoggerProperties {
    public final static String MESSAGE_TYPES_EXCLUDED = "no_log_messages";

    private final Set<String> excluded_message_types = new HashSet<String>();

    /**
     * Reads a comma-separated list of type names that should not be logged. "A,B" gives {"A","B"}.
     */
    public FixLoggerProperties(Properties p) {
        String typesProperty = p.getProperty(MESSAGE_TYPES_EXCLUDED);

        if (null != typesProperty) {
            // Entries are not trimmed, so "A, B" stores " B", which matches no type name. An empty
            // value stores one empty string.
            String[] types = typesProperty.split(",");
            excluded_message_types.addAll(Arrays.asList(types));
        }
    }

    public Set<String> getExcludedMessageTypes() {
        // Returns the live set itself, so changes made by a caller affect filtering.
        return excluded_message_types;
    }
}
