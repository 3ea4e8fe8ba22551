/*
 * Defines the order reject reason values as singleton constants bound to
 * FixTag.ORDER_REJECT_REASON. Each constant pairs a short readable name with a numeric wire code
 * kept as a string. The private constructor closes the set to the constants listed here.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixRejectReason extends FixLiteral {
    public static final String class_version = "$Id: FixRejectReason.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

    /**
     * Passes the code through unchanged as a String, so "10" is stored as two characters, not as
     * the number ten.
     */
    private FixRejectReason(String name, String fix_code) {
        super(FixTag.ORDER_REJECT_REASON, name, fix_code);
    }

    public static final FixRejectReason BROKEN_OPTION = new FixRejectReason("BrokenOption", "0");
    public static final FixRejectReason UNKNOWN_SYMBOL = new FixRejectReason("UnknownSymbol", "1");
    public static final FixRejectReason EXCHANGE_CLOSED = new FixRejectReason("ExchangeClosed", "2");
    public static final FixRejectReason LIMIT_EXCEEDED = new FixRejectReason("LimitExceeded", "3");
    public static final FixRejectReason TLTE = new FixRejectReason("TooLate", "4");
    public static final FixRejectReason UNKNOWN_ORDER = new FixRejectReason("UnknownOrder", "5");
    /**
     * From this line on, several name strings are shortened forms that do not match their
     * identifiers, for example "Duplicate" for DUPLICATE_ORDER.
     */
    public static final FixRejectReason DUPLICATE_ORDER = new FixRejectReason("Duplicate", "6");
    public static final FixRejectReason VERBAL_DUPLICATE = new FixRejectReason("VerbalDupe", "7");
    public static final FixRejectReason STALE_ORDER = new FixRejectReason("Stale", "8");
    public static final FixRejectReason TRADE_ALONG_REQUIRED = new FixRejectReason("TradeAlongReq", "9");
    public static final FixRejectReason INVALID_INVESTOR_ID = new FixRejectReason("InvalidInvestorID", "10");
    public static final FixRejectReason UNSUPPORTED_CHARACTERISTICS = new FixRejectReason("UnsupportedChrs", "11");
    public static final FixRejectReason SURVEILLENCE_OPTION = new FixRejectReason("SurveillenceOpt", "12");
    public static final FixRejectReason INCORRECT_QUANTITY = new FixRejectReason("IncorrectQty", "13");
    public static final FixRejectReason INCORRECT_ALLOCATED_QUANTITY = new FixRejectReason("IncorrectAllocQty", "14");
    public static final FixRejectReason UNKNOWN_ACCOUNT = new FixRejectReason("UnknownAccount", "15");
    /**
     * The code jumps from "15" to "99", so the codes cannot be used as a dense 0..n index into an
     * array of these constants.
     */
    public static final FixRejectReason OTHER = new FixRejectReason("Other", "99");
}
