/*
 * Defines the fixed set of reasons a market-data request can be rejected with, each constant built
 * once during class initialization and binding a readable name to its one-character code under the
 * MD_REQUEST_REJECT_REASON tag. The private constructor keeps the set closed, so code elsewhere
 * can only refer to these thirteen instances and cannot create new ones.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.MD_REQUEST_REJECT_REASON
 */
public class FixMDRequestRejectReason extends FixLiteral {
	/**
	 * Every instance is tied to the same tag inside the constructor, so callers supply only the
	 * name and the code and a constant can never end up bound to a different field.
	 */
	private FixMDRequestRejectReason(String name, String fix_code) {
		super(FixTag.MD_REQUEST_REJECT_REASON, name, fix_code);
	}

    public static final FixMDRequestRejectReason UNKNOWN_SYMBOL = new FixMDRequestRejectReason("UnknownSymbol", "0");
    public static final FixMDRequestRejectReason DUPLICATE_REQUEST_ID = new FixMDRequestRejectReason("DupMDReqID", "1");
    public static final FixMDRequestRejectReason INSUFFICIENT_BANDWIDTH = new FixMDRequestRejectReason("InsufficientBandwidth", "2");
    public static final FixMDRequestRejectReason INSUFFICIENT_PERMISSIONS = new FixMDRequestRejectReason("InsufficientPermissions", "3");
    public static final FixMDRequestRejectReason UNSUPPORTED_SUBSCRIPTION_TYPE = new FixMDRequestRejectReason("UnsupportedSubscriptionType", "4");
    public static final FixMDRequestRejectReason UNSUPPORTED_MARKET_DEPTH = new FixMDRequestRejectReason("UnsupportedMarketDepth", "5");
    public static final FixMDRequestRejectReason UNSUPPORTED_UPDATE_TYPE = new FixMDRequestRejectReason("UnsupportedMDUpdateType", "6");
    public static final FixMDRequestRejectReason UNSUPPORTED_AGGREGATION_TYPE = new FixMDRequestRejectReason("UnsupportedAggregatedBook", "7");
    public static final FixMDRequestRejectReason UNSUPPORTED_ENTRY_TYPE = new FixMDRequestRejectReason("UnsupportedMDEntryType", "8");
    public static final FixMDRequestRejectReason UNSUPPORTED_TRADING_SESSION = new FixMDRequestRejectReason("UnsupportedTradingSessionID", "9");
    /**
     * After the digit code "9" the codes continue with the letters "A" to "C", so every code in
     * this set stays a single character.
     */
    public static final FixMDRequestRejectReason UNSUPPORTED_SCOPE = new FixMDRequestRejectReason("UnsupportedScope", "A");
    public static final FixMDRequestRejectReason UNSUPPORTED_SETTLE_FLAG = new FixMDRequestRejectReason("UnsupportedSettleFlag", "B");
    public static final FixMDRequestRejectReason UNSUPPORTED_IMPLICIT_DELETE = new FixMDRequestRejectReason("UnsupportedImplicitDelete", "C");

}
