package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.MASS_STATUS_REQUEST_TYPE
 */
public class FixMassStatusRequestType extends FixLiteral {
    /**
     * Private so the eight constants below are the only MASS_STATUS_REQUEST_TYPE values.
     */
    private FixMassStatusRequestType(String name, String code) {
        super(FixTag.MASS_STATUS_REQUEST_TYPE, name, code);
    }

    /**
     * Status for the specified security
     */
    public static final FixMassStatusRequestType STATUS_SECURITY = new FixMassStatusRequestType("Security", "1");

    /**
     * Status for the specified underlying symbol
     */
    public static final FixMassStatusRequestType STATUS_UNDERLYING = new FixMassStatusRequestType("Underlying", "2");

    /**
     * Status for all orders in this particular product (fx, commodity, etc.) only
     */
    public static final FixMassStatusRequestType STATUS_PRODUCT = new FixMassStatusRequestType("Product", "3");

    /**
     * Status for all orders of this CFI code only
     */
    public static final FixMassStatusRequestType STATUS_CFI = new FixMassStatusRequestType("CFI", "4");

    /**
     * Status for all orders of this SecurityType only
     */
    public static final FixMassStatusRequestType STATUS_SECURITY_TYPE = new FixMassStatusRequestType("SecurityType", "5");

    /**
     * Status for all orders for this TradingSession only
     */
    public static final FixMassStatusRequestType STATUS_TRADING_SESSION = new FixMassStatusRequestType("TradingSession", "6");

    /**
     * Status for all orders
     */
    public static final FixMassStatusRequestType STATUS_ALL = new FixMassStatusRequestType("All", "7");

    /**
     * Status for all orders for this Party only
     */
    public static final FixMassStatusRequestType STATUS_PARTY = new FixMassStatusRequestType("Party", "8");
}
