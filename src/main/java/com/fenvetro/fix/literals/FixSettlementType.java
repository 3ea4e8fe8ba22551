/*
 * Defines the settlement type values as singleton constants bound to FixTag.SETTLEMENT_TYPE, with
 * codes "0" to "9".
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixSettlementType extends FixLiteral {
    public static final String class_version = "$Id: FixSettlementType.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";
	
    private FixSettlementType (String name, String fix_code) {
        super(FixTag.SETTLEMENT_TYPE, name, fix_code);
    }

    public static final FixSettlementType REGULAR = new FixSettlementType("Regular", "0");
    public static final FixSettlementType CASH = new FixSettlementType("Cash", "1");
    public static final FixSettlementType NEXT_DAY = new FixSettlementType("NextDay", "2");
    /**
     * The code does not equal the day count. "T+2" has code "3", "T+3" has "4", and "T+4" has "5".
     */
    public static final FixSettlementType T2 = new FixSettlementType("T+2", "3");
    public static final FixSettlementType T3 = new FixSettlementType("T+3", "4");
    public static final FixSettlementType T4 = new FixSettlementType("T+4", "5");
    public static final FixSettlementType FUTURE = new FixSettlementType("Future", "6");
    public static final FixSettlementType WHEN_ISSUED = new FixSettlementType("WIsued", "7");
    public static final FixSettlementType SELLERS_OPTION = new FixSettlementType("SellOpt", "8");
    /**
     * "T+5" has code "9", not "6", because codes "6" to "8" are taken by the three entries
     * declared before it.
     */
    public static final FixSettlementType T5 = new FixSettlementType("T+5", "9");
}
