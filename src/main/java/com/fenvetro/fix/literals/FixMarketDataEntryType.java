/*
 * Lists the kinds of market-data entry a message can carry, such as bid, offer, trade and summary
 * prices, each constant binding a display name to its code under MD_ENTRY_TYPE. Instances are
 * created only here, during class initialization, because the constructor is private.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.MD_ENTRY_TYPE
 */
public class FixMarketDataEntryType extends FixLiteral {
	/**
	 * The tag is fixed inside the constructor, so a constant cannot be attached to any other field
	 * by mistake.
	 */
	private FixMarketDataEntryType(String name, String fix_code) {
		super(FixTag.MD_ENTRY_TYPE, name, fix_code);
	}

    public static final FixMarketDataEntryType BID = new FixMarketDataEntryType("Bid", "0");
    public static final FixMarketDataEntryType OFFER = new FixMarketDataEntryType("Offer", "1");
    public static final FixMarketDataEntryType TRADE = new FixMarketDataEntryType("Trade", "2");
    public static final FixMarketDataEntryType INDEX_VALUE = new FixMarketDataEntryType("IndexValue", "3");
    public static final FixMarketDataEntryType OPENING_PRICE = new FixMarketDataEntryType("OpeningPrice", "4");
    public static final FixMarketDataEntryType CLOSING_PRICE = new FixMarketDataEntryType("ClosingPrice", "5");
    public static final FixMarketDataEntryType SETTLEMENT_PRICE = new FixMarketDataEntryType("SettlementPrice", "6");
    public static final FixMarketDataEntryType HIGH = new FixMarketDataEntryType("High", "7");
    public static final FixMarketDataEntryType LOW = new FixMarketDataEntryType("Low", "8");
    public static final FixMarketDataEntryType VWAP = new FixMarketDataEntryType("VWAP", "9");
    /**
     * Codes run from "0" to "9" and then from "A" to "C", so VWAP is "9", IMBALANCE is "A" and
     * every code stays one character long.
     */
    public static final FixMarketDataEntryType IMBALANCE = new FixMarketDataEntryType("Imbalance", "A");
    public static final FixMarketDataEntryType VOLUME = new FixMarketDataEntryType("Volume", "B");
    public static final FixMarketDataEntryType OPEN_INTEREST = new FixMarketDataEntryType("OpenInterest", "C");

}
