package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * The <code>FixTradeRequestStatus</code> class represents all enumerated values
 * for "Trade request status" (TradeCaptureReportRequestAck) field of FIX message.
 */
public class FixTradeRequestStatus extends FixLiteral {
    /**
     * Private so that ACCEPTED, COMPLETED and REJECTED, with codes "0" to "2", are the only Trade
     * Request Status values.
     */
    private FixTradeRequestStatus(String name, String fix_code) {
        super(FixTag.TRADE_REQUEST_STATUS, name, fix_code);
    }

    /** Trade Request Status code - Accepted */
    public static final FixTradeRequestStatus ACCEPTED  = new FixTradeRequestStatus("Accepted", "0");

    /** Trade Request Status code - Completed */
    public static final FixTradeRequestStatus COMPLETED = new FixTradeRequestStatus("Completed", "1");

    /** Trade Request Status code - Rejected */
    public static final FixTradeRequestStatus REJECTED  = new FixTradeRequestStatus("Rejected", "2");
}
