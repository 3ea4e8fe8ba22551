/*
 * Defines the session-level reject reasons as constants bound to FixTag.SESSION_REJECT_REASON.
 * Codes are given as ints and stored as strings. They are not contiguous: 0 through 6, then 9, 11
 * and 13.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixSessionRejectReason extends FixLiteral {

    public static final String class_version = "$Id: FixSessionRejectReason.java,v 1.2 2009-09-09 11:15:57 asmith Exp $";

    /**
     * The constructor is protected, so a subclass can add reasons using the unused codes.
     * Integer.toString turns 13 into "13".
     */
    protected FixSessionRejectReason(String name, int fix_code) {
        super(FixTag.SESSION_REJECT_REASON, name, Integer.toString(fix_code));
    }

    public static final FixSessionRejectReason INVALID_TAG_NUMBER = new FixSessionRejectReason("InvTagNumber", 0);
    public static final FixSessionRejectReason REQUIRED_TAG_MISSING = new FixSessionRejectReason("RequiredTagMissed", 1);
    public static final FixSessionRejectReason NO_TAG_IN_MESAGE = new FixSessionRejectReason("NoTagInMessage", 2);
    public static final FixSessionRejectReason UNDEFINED_TAG = new FixSessionRejectReason("UndefinedTag", 3);
    public static final FixSessionRejectReason TAG_WITHOUT_VALUE = new FixSessionRejectReason("TagWithoutValue", 4);
    public static final FixSessionRejectReason INCORRECT_VALUE = new FixSessionRejectReason("IncorrectValue", 5);
    public static final FixSessionRejectReason INCORRECT_VALUE_DATA_FORMAT =
            new FixSessionRejectReason("IncorrectValueDataFormat", 6);
    /**
     * Unlike the other name strings, this one contains a space, "CompID problem", so it cannot be
     * used where a single token is expected.
     */
    public static final FixSessionRejectReason COMP_ID_PROBLEM = new FixSessionRejectReason("CompID problem", 9);
    public static final FixSessionRejectReason UNSUPPORTED_MSG_TYPE = new FixSessionRejectReason("UnsupportedMsgType", 11);
    public static final FixSessionRejectReason TAG_APPEARS_MORE_THAN_ONCE =
            new FixSessionRejectReason("TagsAppearsMoreThanOnce", 13);
}
