/*
 * Reasons a quote request can be rejected under QUOTE_REQUEST_REJECT_REASON, each constant given
 * an int code that is turned into the string code the superclass takes.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.QUOTE_REQUEST_REJECT_REASON
 */
public class FixQuoteRequestRejectReason extends FixLiteral {

	/**
	 * Converts the code with Integer.toString, so 10 becomes "10" and 99 becomes "99" with no
	 * padding. The constructor is public, so other code can create extra reasons; such instances
	 * are separate objects from the shared constants declared below.
	 */
	public FixQuoteRequestRejectReason(String name, int fix_code) {
		super(FixTag.QUOTE_REQUEST_REJECT_REASON, name, Integer.toString(fix_code));
	}

	public static final FixQuoteRequestRejectReason UNKNOWN_SYMBOL = new FixQuoteRequestRejectReason("UnknownSym", 1);
	public static final FixQuoteRequestRejectReason EXCHANGE_CLOSED = new FixQuoteRequestRejectReason("ExchangeClosed", 2);
	public static final FixQuoteRequestRejectReason QUOTE_REQUEST_EXCEEDS_LIMIT = new FixQuoteRequestRejectReason("QuoteRequestExLimit", 3);
	public static final FixQuoteRequestRejectReason TOO_LATE = new FixQuoteRequestRejectReason("TooLate", 4);
	public static final FixQuoteRequestRejectReason INV_PRICE = new FixQuoteRequestRejectReason("InvPrice", 5);
	public static final FixQuoteRequestRejectReason NO_AUTH_TO_REQ_QUOTE = new FixQuoteRequestRejectReason("NotAuthToReqQuote", 6);
	public static final FixQuoteRequestRejectReason NO_MATCH_FOR_INQUIRE = new FixQuoteRequestRejectReason("NoMatchForInquiry", 7);
	public static final FixQuoteRequestRejectReason NO_MARKET_FOR_INSTRUMENT = new FixQuoteRequestRejectReason("NoMarketForInstrument", 8);
	public static final FixQuoteRequestRejectReason NO_INVENTORY = new FixQuoteRequestRejectReason("NoInventory", 9);
	/**
	 * PASS carries the first two-digit code; codes 11 to 98 are unused here and OTHER takes 99.
	 */
	public static final FixQuoteRequestRejectReason PASS = new FixQuoteRequestRejectReason("Pass", 10);
    public static final FixQuoteRequestRejectReason OTHER = new FixQuoteRequestRejectReason("Other", 99);

}
