package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * The <code>FixTransactionType</code> class represents all enumerated 
 * transaction Type values for FIX messages.
 */
public class FixTransactionType extends FixLiteral {
    public static final String class_version = "$Id: FixTransactionType.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

    /**
     * Values are bound to the EXEC_TRANSACTION_TYPE tag, not to a tag named after the class. Codes
     * run from "0" (New) to "3" (Status).
     */
    private FixTransactionType(String name, String fix_code) {
        super(FixTag.EXEC_TRANSACTION_TYPE, name, fix_code);
    }

    /** Transaction Type code - New */
    public static final FixTransactionType NEW = new FixTransactionType("New", "0");

    /** Transaction Type code - Cancel */
    public static final FixTransactionType CANCEL = new FixTransactionType("Cancel", "1");

    /** Transaction Type code - Correct */
    public static final FixTransactionType CORRECT = new FixTransactionType("Correct", "2");

    /** Transaction Type code - Status */
    public static final FixTransactionType STATUS = new FixTransactionType("Status", "3");
}
