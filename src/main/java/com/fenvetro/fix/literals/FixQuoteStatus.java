/*
 * Defines the quote status values as singleton constants bound to FixTag.QUOTE_STATUS, with wire
 * codes "0" through "5". Because the constructor is private, this list is the whole set.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixQuoteStatus extends FixLiteral {
    private FixQuoteStatus(String name, String fix_code) {
        super(FixTag.QUOTE_STATUS, name, fix_code);
    }

    /**
     * The identifier ACCEPT and its name string "Accepted" differ, so any code that matches on the
     * name string must use "Accepted".
     */
    public static final FixQuoteStatus ACCEPT                     = new FixQuoteStatus("Accepted", "0");
    public static final FixQuoteStatus CANCELED_FOR_SYMBOL        = new FixQuoteStatus("CanceledForSymbols", "1");
    public static final FixQuoteStatus CANCELED_FOR_SECURITY_TYPE = new FixQuoteStatus("CanceledForSecurityTypes", "2");
    public static final FixQuoteStatus CANCELED_FOR_UNDERLYING    = new FixQuoteStatus("CanceledForUnderlying", "3");
    public static final FixQuoteStatus CANCELED_ALL               = new FixQuoteStatus("CanceledAll", "4");
    public static final FixQuoteStatus REJECTED                   = new FixQuoteStatus("Rejected", "5");
}
