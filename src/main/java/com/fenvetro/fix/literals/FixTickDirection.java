package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * The <code>FixTickDirection</code> class represents all enumerated values for Tick Direction field of FIX message.
 */
public class FixTickDirection extends FixLiteral {
    /**
     * Private so that the four constants below are the only Tick Direction values. Their wire
     * codes run from "0" to "3".
     */
    private FixTickDirection(String name, String fix_code) {
        super(FixTag.TICK_DIRECTION, name, fix_code);
    }

    /** Tick Direction code - Plus */
    public static final FixTickDirection PLUS = new FixTickDirection("Plus", "0");

    /** Tick Direction code - ZeroPlus */
    public static final FixTickDirection ZERO_PLUS = new FixTickDirection("ZeroPlus", "1");

    /** Tick Direction code - Minus */
    public static final FixTickDirection MINUS = new FixTickDirection("Minus", "2");

    /** Tick Direction code - ZeroMinus */
    public static final FixTickDirection ZERO_MINUS = new FixTickDirection("ZeroMinus", "3");
}
