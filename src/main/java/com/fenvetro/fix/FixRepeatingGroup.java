/*
 * Describes a FIX repeating group by its count tag, the delimiter tag that starts each entry, and
 * the set of tags an entry may hold, and tests membership through isAllowed. Five shared groups
 * are declared as constants for use when a message is split into entries.
 */
package com.fenvetro.fix;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FixRepeatingGroup {
    public static final String class_version = "$Id: FixRepeatingGroup.java,v 1.3 2009-09-17 12:58:01 bjones Exp $";

    private final FixTag no;
    private final FixTag delimiter;
    /**
     * Holds the allowed tags, including the delimiter but not the count tag. Duplicates collapse,
     * relying on FixTag equality.
     */
    private final Set tags;

    public FixRepeatingGroup(FixTag no, FixTag delimiter, FixTag[] tags) {
        this.no = no;
        this.delimiter = delimiter;
        this.tags = new HashSet();
        // Arrays.asList throws NullPointerException on a null array, so a group whose entries hold
        // only the delimiter passes an empty array, as ENTRY_TYPES does.
        this.tags.addAll(Arrays.asList(tags));
        this.tags.add(delimiter);
    }

    public FixTag getNoTag() {
        return no;
    }

    public FixTag getDelimiterTag() {
        return delimiter;
    }

    /**
     * Example: for PARTIES, PARTY_ROLE and PARTY_ID are allowed but NO_PARTY_IDS is not, since the
     * count tag never enters the set.
     */
    public boolean isAllowed(FixField field) {
        return tags.contains(field.getTag());
    }

    public static final FixRepeatingGroup INSTRUMENT_LEG = new FixRepeatingGroup(
        FixTag.NUMBER_OF_LEGS,
        FixTag.LEG_SYMBOL,
        new FixTag[] {
            FixTag.LEG_CFI_CODE,
            FixTag.LEG_SECURITY_TYPE,
            FixTag.LEG_MATURITY_MONTH_YEAR,
            FixTag.LEG_MATURITY_DATE,
            FixTag.LEG_STRIKE_PRICE,
            FixTag.LEG_QUANTITY_RATIO,
            FixTag.LEG_SIDE,
            FixTag.LEG_CONTRACT_MULTIPLIER,
            FixTag.LEG_OPEN_CLOSE,
            FixTag.LEG_SECURITY_ID_SOURCE,
            FixTag.LEG_SECURITY_ID,
        }
    );

    public static final FixRepeatingGroup ENTRY_TYPES = new FixRepeatingGroup(
        FixTag.MD_ENTRY_TYPES_NUMBER,
        FixTag.MD_ENTRY_TYPE,
        new FixTag[] {
        }
    );

    public static final FixRepeatingGroup RELATED_SYMBOLS = new FixRepeatingGroup(
        FixTag.RELATED_SYMBOLS_NUMBER,
        FixTag.SYMBOL,
        new FixTag[] {
            FixTag.CFI_CODE,
            FixTag.SECURITY_TYPE,
            FixTag.MATURITY_MONTH_YEAR,
            FixTag.STRIKE_PRICE,
            FixTag.PUT_OR_CALL
        }
    );

    public static final FixRepeatingGroup SECURITY_TYPES = new FixRepeatingGroup(
        FixTag.NUMBER_OF_SECURITY_TYPES,
        FixTag.SECURITY_TYPE,
        new FixTag[] {
            FixTag.SECURITY_SUB_TYPE,
            FixTag.PRODUCT,
            FixTag.CFI_CODE
        }
    );

    public static final FixRepeatingGroup PARTIES = new FixRepeatingGroup(
        FixTag.NO_PARTY_IDS,
        FixTag.PARTY_ID,
        new FixTag[] {
            FixTag.PARTY_ID_SOURCE,
            FixTag.PARTY_ROLE
        }
    );

}
