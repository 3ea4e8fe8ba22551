/*
 * Defines the security list request types as singleton constants bound to
 * FixTag.SECURITY_LIST_REQUEST_TYPE, with codes 0 through 4.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixSecurityListRequestType extends FixLiteral {

    /**
     * Takes the code as an int and converts it with Integer.toString, so 4 becomes "4" and a
     * negative value would keep its minus sign.
     */
    private FixSecurityListRequestType(String name, int fix_code) {
        super(FixTag.SECURITY_LIST_REQUEST_TYPE, name, Integer.toString(fix_code));
    }

    public static final FixSecurityListRequestType SYMBOL = new FixSecurityListRequestType("Symbol", 0);
    public static final FixSecurityListRequestType SECURITY_TYPE_CFI_CODE = new FixSecurityListRequestType("SecurityTypeCFICode", 1);
    public static final FixSecurityListRequestType PRODUCT = new FixSecurityListRequestType("Product", 2);
    public static final FixSecurityListRequestType TRADING_SESSION_ID = new FixSecurityListRequestType("TradingSessionID", 3);
    public static final FixSecurityListRequestType ALL_SECURITIES = new FixSecurityListRequestType("AllSecurities", 4);
}
