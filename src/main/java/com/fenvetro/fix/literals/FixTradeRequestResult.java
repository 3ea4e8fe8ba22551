package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * The <code>FixTradeRequestResult</code> class represents all enumerated values
 * for "Trade request result" (TradeCaptureReportRequestAck) field of FIX message.
 */
public class FixTradeRequestResult extends FixLiteral {
    /**
     * Private so that the constants below are the only values. The codes are neither consecutive
     * nor all one digit: "6" and "7" have no constant, and OTHER uses the two-character code "99".
     * Code that parses or compares them must not assume a single character or a gap-free range.
     */
    private FixTradeRequestResult(String name, String fix_code) {
        super(FixTag.TRADE_REQUEST_RESULT, name, fix_code);
    }

    /** Trade Request Result code - Successful */
    public static final FixTradeRequestResult SUCCESS = new FixTradeRequestResult("Successful", "0");

    /** Trade Request Result code - Invalid */
    public static final FixTradeRequestResult INVALID = new FixTradeRequestResult("Invalid", "1");

    /** Trade Request Result code - Invalid type */
    public static final FixTradeRequestResult INVALID_TYPE = new FixTradeRequestResult("InvalidType", "2");

    /** Trade Request Result code - Invalid party information */
    public static final FixTradeRequestResult INVALID_PARTIES = new FixTradeRequestResult("InvalidParties", "3");

    /** Trade Request Result code - Invalid transport type */
    public static final FixTradeRequestResult INVALID_TRANSPORT_TYPE = new FixTradeRequestResult("InvalidTransportType", "4");

    /** Trade Request Result code - Invalid destination */
    public static final FixTradeRequestResult INVALID_DESTINATION = new FixTradeRequestResult("InvalidDestination", "5");

    /** Trade Request Result code - Not supported */
    public static final FixTradeRequestResult NOT_SUPPORTED = new FixTradeRequestResult("NotSupported", "8");

    /** Trade Request Result code - Unauthorized */
    public static final FixTradeRequestResult UNAUTHORIZED = new FixTradeRequestResult("Unauthorized", "9");

    /** Trade Request Result code - Other */
    public static final FixTradeRequestResult OTHER = new FixTradeRequestResult("Other", "99");
}
