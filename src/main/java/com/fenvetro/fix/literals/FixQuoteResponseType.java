/*
 * Defines the quote response type values as a fixed set of singleton constants. Each constant is
 * bound to FixTag.QUOTE_RESPONSE_TYPE with a readable name and a wire code from "1" to "6". The
 * private constructor means no other instances can exist.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixQuoteResponseType extends FixLiteral {
    private FixQuoteResponseType(String name, String fix_code) {
        super(FixTag.QUOTE_RESPONSE_TYPE, name, fix_code);
    }

    public static final FixQuoteResponseType HIT_LIFT   = new FixQuoteResponseType("HitLift", "1");
    public static final FixQuoteResponseType COUNTER    = new FixQuoteResponseType("Counter", "2");
    public static final FixQuoteResponseType EXPIRED    = new FixQuoteResponseType("Expired", "3");
    public static final FixQuoteResponseType COVER      = new FixQuoteResponseType("Cover", "4");
    public static final FixQuoteResponseType DONE_AWAY  = new FixQuoteResponseType("DoneAway", "5");
    public static final FixQuoteResponseType PASS       = new FixQuoteResponseType("Pass", "6");
}
