/*
 * Lists the order types used under ORDER_TYPE, from market and limit orders to stop, on-close,
 * previously quoted and pegged orders, each as one constant pairing a name with a one-character
 * code.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.ORDER_TYPE
 */
public class FixOrderType extends FixLiteral {
    public static final String class_version = "$Id: FixOrderType.java,v 1.2 2009-01-13 13:38:13 jdoe Exp $";

    /**
     * Unlike most literal classes here the constructor is protected, so a subclass can define
     * further order types carrying the same tag.
     */
    protected FixOrderType(String name, String code) {
        super(FixTag.ORDER_TYPE, name, code);
    }

    public static final FixOrderType MARKET = new FixOrderType("Market", "1");
    public static final FixOrderType LIMIT = new FixOrderType("Limit", "2");
    public static final FixOrderType STOP = new FixOrderType("Stop", "3");
    public static final FixOrderType STOP_LIMIT = new FixOrderType("StopLimit", "4");
    public static final FixOrderType MOC = new FixOrderType("MOC", "5");
    public static final FixOrderType WOW = new FixOrderType("WOW", "6");
    public static final FixOrderType LOB = new FixOrderType("LOB", "7");
    public static final FixOrderType LWOW = new FixOrderType("LWOW", "8");
    public static final FixOrderType ON_BASIS = new FixOrderType("ON_BASIS", "9");
    public static final FixOrderType ON_CLOSE = new FixOrderType("ON_CLOSE", "A");
    public static final FixOrderType LOC = new FixOrderType("LOC", "B");
    /**
     * Codes are not contiguous: after "B" the next are "D", "E", "H" and "P", so no constant here
     * has code "C" or the other skipped letters.
     */
    public static final FixOrderType PREV_QUOT = new FixOrderType("PrevQuoted", "D");
    public static final FixOrderType PREV_INDICATED = new FixOrderType("PrevIndicated", "E");
    public static final FixOrderType FOREX_PREV_QUOT = new FixOrderType("ForexPrevQuoted", "H");
    public static final FixOrderType PEGGED = new FixOrderType("PEGGED", "P");
}
