/*
 * Checks look-ups in the FIX dictionary: tags by number, message types by code and by name, and
 * literals by code, alternative codes included. It also checks how a FixField prints and how
 * literal classes load by name.
 */
package com.fenvetro.fix;

import com.fenvetro.fix.literals.FixExecutionInstructions;
import com.fenvetro.fix.literals.FixLiquidityIndicator;
import com.fenvetro.fix.literals.FixOrderSide;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Dictionary look-ups.
 */
public class DictionaryTest {

    @Test
    public void looksUpTagsTypesAndLiterals() {
        assertSame(FixTag.MESSAGE_TYPE, FixTag.find(35));
        // An unknown tag number gives null rather than throwing.
        assertNull(FixTag.find(4999));
        assertSame(FixMessageType.NEW_ORDER_SINGLE, FixMessageType.findByFixCode("D"));
        assertSame(FixMessageType.NEW_ORDER_SINGLE, FixMessageType.findByFixName("NewOrderSingle"));
        // Look-up by name ignores case.
        assertSame(FixMessageType.NEW_ORDER_SINGLE, FixMessageType.findByFixName("newordersingle"));
        assertNull(FixMessageType.findByFixCode("ZZ"));
        // Each of these four codes resolves to REMOVED, and ADDED's first alternative code is Y.
        for (String code : new String[] {"R", "N", "T", "B"})
            assertSame(FixLiquidityIndicator.REMOVED, FixLiteral.findByFixCode(FixTag.LIQUIDITY_INDICATOR, code));
        assertEquals("Y", FixLiquidityIndicator.ADDED.alternativeCode(0));
        assertSame(FixExecutionInstructions.CUSTOMER_DISPLAY, FixLiteral.findByFixCode(FixTag.EXEC_INST, "U"));
        assertTrue(((FixOrderSide) FixLiteral.findByFixName(FixTag.SIDE, "SellShort")).isSell());
        assertEquals("MsgType=NewOrderSingle", new FixField(FixTag.MESSAGE_TYPE, "D").toString());
        assertEquals("Side=Buy", new FixField(54, "1").toString());
        // A field of an unknown tag prints its number in place of a name.
        assertEquals("4999=x", new FixField(4999, "x").toString());
    }

    @Test
    public void initializeLoadsLiteralClassesByName() {
        FixLiteral.initialize(new String[] {"com.fenvetro.fix.literals.FixPutCall"});
        try {
            // An unknown class name throws IllegalArgumentException, and its message names the
            // class.
            FixLiteral.initialize(new String[] {"com.fenvetro.fix.literals.NoSuchLiteral"});
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("NoSuchLiteral"));
        }
    }
}
