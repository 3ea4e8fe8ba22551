/*
 * Bundles the persistent session, header data and optional properties of a FIX session into one
 * holder with final fields. The persistent session is required, while the header data and
 * properties may be null, and the two-argument constructor leaves properties null.
 */
package com.fenvetro.fix;

import java.util.Properties;

public class FixSessionContext {
    public final FixPersistentSession persistent_session;
    public final FixHeaderData header_data;
    public final Properties properties;

    public FixSessionContext(FixPersistentSession persistent_session, FixHeaderData header_data) {
        this(persistent_session, header_data, null);
    }

    public FixSessionContext(FixPersistentSession persistent_session, FixHeaderData header_data,
        Properties prop)
    {
        if (null == persistent_session)
            throw new IllegalArgumentException("Persistent session cannot be null");
        this.persistent_session = persistent_session;
        this.header_data = header_data;
        this.properties = prop;
    }

}
