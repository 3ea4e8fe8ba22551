/*
 * FixTag pairs a FIX tag number with a field name and a sort priority, and hands the number and
 * name to the Enumerable superclass. The static constants cover well-known tags. `find` turns a
 * number back into one of them through `Enumerable.values(FixTag.class)`. Only
 * `PriorityComparator` reads the priority; it takes FixField or FixTag objects and puts higher
 * priorities first, so session header tags lead and CheckSum comes last. `body()` separates the
 * three framing tags, BeginString, BodyLength and CheckSum, from all others by reference identity.
 */
package com.fenvetro.fix;

import com.fenvetro.enumerable.Enumerable;

import java.util.Comparator;

/**
 * Represents a taxonomic category of {@link FixField FIX field}s.
 * For convenience, some well-known FIX tags are defined as constants. See also {@link FixField}.
 */
public class FixTag extends Enumerable<FixTag> {
    /**
     * A version identifier string with no behaviour; nothing in this class reads it.
     */
    public static final String class_version = "$Id: FixTag.java,v 1.15 2009-12-03 08:06:23 jdoe Exp $";

    /**
     * Comparator that sorts prioritized fields in descending priority order.
     * It can compare FIX fields or FIX tags.
     * Fields with higher priority are sorted earlier.
     */
    public static final Comparator PRIORITY_COMPARATOR = new PriorityComparator();

    /**
     * Sort weight read only by PriorityComparator. It is fixed at construction and defaults to 0.
     * Among the constants here it runs from -10000 (CheckSum) to 10000 (BeginString), so the
     * difference taken in compare stays within plus or minus 20000.
     */
    private final int priority;

    /**
     * Gives priority 0, the value used by every constant that is not in the prioritized block.
     * Such tags sort after every positive-priority header tag and before CheckSum, and the
     * comparator treats any two of them as equal.
     */
    protected FixTag(int tag, String name) {
        this(tag, name, 0);
    }

    /**
     * Protected, so new tags can be created only from this package or from subclasses. Each one
     * must choose a priority that fits the ordering set up by the constants below.
     */
    protected FixTag(int tag, String name, int priority) {
        // The tag number is the first argument to Enumerable. It is the same value that `find`
        // later passes to `findByOrdinal`, so a tag built as `new FixTag(44, "Price")` is the one
        // sought by `find(44)`.
        super(tag, name);
        // Only the priority is stored here; the number and name are kept by the superclass.
        this.priority = priority;
    }

    /**
     * Returns FIX tag with the specified number or null if no such tag known.
     */
    public static FixTag find(int tag) {
        // The second argument, null, matches the documented result for an unknown number. The cast
        // to FixTag relies on `values(FixTag.class)` returning FixTag instances.
        return (FixTag) Enumerable.values(FixTag.class).findByOrdinal(tag, null);
    }

    // Tags with high priority (to satisfy priority comparator) ------------------------
    public static final FixTag BEGIN_STRING = new FixTag(8, "BeginString", 10000);
    /**
     * 9900 sits just below BeginString's 10000. The comparator therefore always places BodyLength
     * second, and MsgType at 9800 third.
     */
    public static final FixTag BODY_LENGTH = new FixTag(9, "BodyLength", 9900);
    /**
     * Sort position comes from priority, not from declaration or tag order. MsgSeqNum (9100) lands
     * after SecureData (9200) and before SenderSubID (9070), even though it is declared third.
     */
    public static final FixTag SEQUENCE_NUMBER = new FixTag(34, "MsgSeqNum", 9100);
    /**
     * 9800 puts MsgType right after BodyLength and before SenderCompID (9700) and TargetCompID
     * (9600).
     */
    public static final FixTag MESSAGE_TYPE = new FixTag(35, "MsgType", 9800);
    /**
     * At 9000, PossDupFlag follows TargetSubID (9030) and precedes PossResend (8900).
     */
    public static final FixTag POSSIBLE_DUPLICATE = new FixTag(43, "PossDupFlag", 9000);
    /**
     * SenderCompID (9700) sorts before TargetCompID (9600): compare(TARGET_COMP_ID,
     * SENDER_COMP_ID) = 9700 - 9600 = 100 > 0, so the target goes after the sender.
     */
    public static final FixTag SENDER_COMP_ID = new FixTag(49, "SenderCompID", 9700);
    /**
     * SenderSubID (9070) and TargetSubID (9030) fall below MsgSeqNum (9100). The sub-IDs therefore
     * sort after the sequence number, not next to their CompID tags.
     */
    public static final FixTag SENDER_SUB_ID = new FixTag(50, "SenderSubID", 9070);
    /**
     * SendingTime (8800) is the lowest of the prioritized tags except OrigSendingTime (8700) and
     * CheckSum. It follows PossResend and precedes every priority-0 body tag.
     */
    public static final FixTag SENDING_TIME = new FixTag(52, "SendingTime", 8800);
    public static final FixTag TARGET_COMP_ID = new FixTag(56, "TargetCompID", 9600);
    public static final FixTag TARGET_SUB_ID = new FixTag(57, "TargetSubID", 9030);
    /**
     * SecureDataLen (9300) outranks SecureData (9200), so the length field always sorts directly
     * before the data it measures.
     */
    public static final FixTag SECURE_DATA_LEN = new FixTag(90, "SecureDataLen", 9300);
    /**
     * 9200 places SecureData between SecureDataLen and MsgSeqNum (9100).
     */
    public static final FixTag SECURE_DATA = new FixTag(91, "SecureData", 9200);
    /**
     * PossResend at 8900 sorts after PossDupFlag (9000) and before SendingTime (8800).
     */
    public static final FixTag POSSIBLE_RESEND = new FixTag(97, "PossResend", 8900);
    /**
     * Declared in the prioritized block but built with the two-argument constructor, so MinQty has
     * priority 0 and sorts among the ordinary body fields.
     */
    public static final FixTag MIN_QTY = new FixTag(110, "MinQty");
    /**
     * OnBehalfOfCompID and OnBehalfOfSubID both use 9500, so compare returns 0 for the pair. Their
     * relative order is then left to the sorting algorithm; a stable sort keeps them in input
     * order.
     */
    public static final FixTag ON_BEHALF_OF_COMP_ID = new FixTag(115, "OnBehalfOfCompID", 9500);
    public static final FixTag ON_BEHALF_OF_SUB_ID = new FixTag(116, "OnBehalfOfSubID", 9500);
    /**
     * OrigSendingTime (8700) is the lowest positive priority here, so it is the last header tag
     * before the priority-0 fields.
     */
    public static final FixTag ORIGINAL_SENDING_TIME = new FixTag(122, "OrigSendingTime", 8700);
    /**
     * 9400 places DeliverToCompID after the OnBehalfOf pair (9500) and before SecureDataLen
     * (9300).
     */
    public static final FixTag DELIVER_TO_COMP_ID = new FixTag(128, "DeliverToCompID", 9400);
    /**
     * -10000 is below every other priority defined in this class, including the default 0.
     * compare(CHECKSUM, PRICE) = 0 - (-10000) = 10000 > 0, so CheckSum sorts after Price and after
     * any other body tag.
     */
    public static final FixTag CHECKSUM = new FixTag(10, "CheckSum", -10000); // must always be last - special priority

    //<editor-fold defaultstate="collapsed" desc="Header & Trailer">
    // Header & Trailer ----------------------------------------------------------------
    public static final FixTag BEGIN_SEQUENCE = new FixTag(7, "BeginSeqNo");
    /**
     * Although grouped under Header & Trailer, these tags use priority 0. The comparator orders
     * them like any body field, and `body()` returns true for them.
     */
    public static final FixTag END_SEQUENCE = new FixTag(16, "EndSeqNo");
    public static final FixTag NEW_SEQUENCE_NUMBER = new FixTag(36, "NewSeqNo");
    public static final FixTag ORDER_ID = new FixTag(37, "OrderID");
    /**
     * RefSeqNum, like every tag in this group, ties with all priority-0 tags, so sorting does not
     * move it relative to application fields.
     */
    public static final FixTag REF_SEQUENCE_NUMBER = new FixTag(45, "RefSeqNum");
    public static final FixTag ENCODED_TEXT_LEN = new FixTag(354, "EncodedTextLen");
    public static final FixTag ENCODED_TEXT = new FixTag(355, "EncodedText");
    public static final FixTag TEXT = new FixTag(58, "Text");
    public static final FixTag SETTLEMENT_DATE = new FixTag(64, "SettlDate");
    public static final FixTag TRADE_DATE = new FixTag(75, "TradeDate");
    /**
     * RawDataLength and RawData both have priority 0, so, unlike the SecureDataLen/SecureData
     * pair, the comparator does not force the length ahead of its data. Their order is left to the
     * input and the sort.
     */
    public static final FixTag RAW_DATA_LENGTH = new FixTag(95, "RawDataLength");
    public static final FixTag RAW_DATA = new FixTag(96, "RawData");
    public static final FixTag ENCRYPT_METHOD = new FixTag(98, "EncryptMethod");
    /**
     * HeartBtInt has no special priority. Only the tags built with a third constructor argument
     * take part in header ordering.
     */
    public static final FixTag HEART_BEAT_INTERVAL = new FixTag(108, "HeartBtInt");
    public static final FixTag TEST_REQUEST_ID = new FixTag(112, "TestReqID");
    public static final FixTag GAP_FILL_FLAG = new FixTag(123, "GapFillFlag");
    public static final FixTag RESET_SEQUENCE = new FixTag(141, "ResetSeqNumFlag");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Order">
    // Order ---------------------------------------------------------------------------
    public static final FixTag ACCOUNT = new FixTag(1, "Account");
    /**
     * Every constant from here on uses the two-argument constructor. Any sort by
     * PRIORITY_COMPARATOR leaves these fields together between the header tags and CheckSum.
     */
    public static final FixTag AVERAGE_PRICE = new FixTag(6, "AvgPx");
    public static final FixTag CLIENT_ORDER_ID = new FixTag(11, "ClOrdID");
    public static final FixTag CUMULATIVE_QUANTITY = new FixTag(14, "CumQty");
    public static final FixTag CURRENCY = new FixTag(15, "Currency");
    public static final FixTag EXECUTION_ID = new FixTag(17, "ExecID");
    public static final FixTag EXEC_INST = new FixTag(18, "ExecInst");
    public static final FixTag EXECUTION_REF_ID = new FixTag(19, "ExecRefID");
    public static final FixTag EXEC_TRANSACTION_TYPE = new FixTag(20, "ExecTransType");
    public static final FixTag HANDLING_INSTRUCTION = new FixTag(21, "HandlInst");
    public static final FixTag SECURITY_ID_SOURCE = new FixTag(22, "SecurityIDSource");
    public static final FixTag IOI_ID = new FixTag(23, "IOIid");
    public static final FixTag IOI_QTY = new FixTag(27, "IOIQty");
    public static final FixTag IOI_TRANSACTION_TYPE = new FixTag(28, "IOITransType");
    public static final FixTag LAST_MARKET = new FixTag(30, "LastMkt");
    public static final FixTag LAST_PRICE = new FixTag(31, "LastPx");
    public static final FixTag LAST_SHARES = new FixTag(32, "LastShares");
    /**
     * OrderQty (38) and OrderQty2 (192) are separate constants with separate numbers; the
     * comparator gives both priority 0.
     */
    public static final FixTag ORDER_QUANTITY = new FixTag(38, "OrderQty");
    public static final FixTag ORDER_STATUS = new FixTag(39, "OrdStatus");
    public static final FixTag ORDER_TYPE = new FixTag(40, "OrdType");
    public static final FixTag ORIGINAL_CLIENT_ORDER_ID = new FixTag(41, "OrigClOrdID");
    public static final FixTag PRICE = new FixTag(44, "Price");
    public static final FixTag RULE80A = new FixTag(47, "Rule80A");
    public static final FixTag SECURITY_ID = new FixTag(48, "SecurityID");
    public static final FixTag SIDE = new FixTag(54, "Side");
    public static final FixTag SYMBOL = new FixTag(55, "Symbol");
    public static final FixTag TIME_IN_FORCE = new FixTag(59, "TimeInForce");
    public static final FixTag TRANSACTION_TIME = new FixTag(60, "TransactTime");
    public static final FixTag SETTLEMENT_TYPE = new FixTag(63, "SettlmntTyp");
    public static final FixTag SYMBOL_SUFFIX = new FixTag(65, "SymbolSfx");
    public static final FixTag LIST_ID = new FixTag(66, "ListID");
    public static final FixTag LIST_SEQ_NO = new FixTag(67, "ListSeqNo");
    public static final FixTag TOTAL_NO_ORDERS = new FixTag(68, "TotalNoOrder");
    public static final FixTag NO_ORDERS = new FixTag(73, "NoOrders");
    public static final FixTag EXECUTION_BROKER = new FixTag(76, "ExecBroker");
    public static final FixTag POSITION_EFFECT = new FixTag(77, "PositionEffect");
    public static final FixTag STOP_PRICE = new FixTag(99, "StopPx");
    public static final FixTag EX_DESTINATION = new FixTag(100, "ExDestination");
    public static final FixTag CANCEL_REJECT_REASON = new FixTag(102, "CxlRejReason");
    public static final FixTag ORDER_REJECT_REASON = new FixTag(103, "OrdRejReason");
    public static final FixTag SECURITY_DESCRIPTION = new FixTag(107, "SecurityDesc");
    public static final FixTag CLIENT_ID = new FixTag(109, "ClientID");
    public static final FixTag MAX_FLOOR = new FixTag(111, "MaxFloor");
    public static final FixTag LOCATE_REQUIRED = new FixTag(114, "LocateReqd");
    public static final FixTag QUOTE_ID = new FixTag(117, "QuoteID");
    public static final FixTag SETTLEMENT_CURRENT_AMOUNT = new FixTag(119, "SettlCurrAmt");
    public static final FixTag SETTLEMENT_CURRENCY = new FixTag(120, "SettlCurrency");
    public static final FixTag EXPIRE_TIME = new FixTag(126, "ExpireTime");
    public static final FixTag DONT_KNOW_TRADE_REASON = new FixTag(127, "DKReason");
    public static final FixTag QUOTE_REQUEST_ID = new FixTag(131, "QuoteReqID");
    public static final FixTag BID_PX = new FixTag(132, "BidPx");
    public static final FixTag OFFER_PX = new FixTag(133, "OfferPx");
    public static final FixTag BID_SIZE = new FixTag(134, "BidSize");
    public static final FixTag OFFER_SIZE = new FixTag(135, "OfferSize");
    public static final FixTag RELATED_SYMBOLS_NUMBER = new FixTag(146, "NoRelatedSym");
    public static final FixTag EXECUTION_TYPE = new FixTag(150, "ExecType");
    public static final FixTag LEAVES_QUANTITY = new FixTag(151, "LeavesQty");
    public static final FixTag SETTL_CURR_FX_RATE = new FixTag(155, "SettlCurrencyFxRate");
    public static final FixTag SECURITY_TYPE = new FixTag(167, "SecurityType");
    public static final FixTag EFFECTIVE_TIME = new FixTag(168, "EffectiveTime");
    public static final FixTag ORDER_QUANTITY_2 = new FixTag(192, "OrderQty2");
    public static final FixTag SETTLEMENT_DATE_2 = new FixTag(193, "SettDate2");
    public static final FixTag LAST_SPOT_RATE = new FixTag(194, "LastSpotRate");
    public static final FixTag LAST_FORWARD_POINTS = new FixTag(195, "LastForwardPoints");
    /**
     * The name string passed to Enumerable is the one that goes with number 198; the constant name
     * does not affect lookup by number.
     */
    public static final FixTag SECONDARY_ORDER_ID = new FixTag(198, "SecondOrderID");
    public static final FixTag MATURITY_MONTH_YEAR = new FixTag(200, "MaturityMonthYear");
    public static final FixTag PUT_OR_CALL = new FixTag(201, "PutOrCall");
    public static final FixTag STRIKE_PRICE = new FixTag(202, "StrikePrice");
    public static final FixTag CUSTOMER_OR_FIRM = new FixTag(204, "CustomerOrFirm");
    public static final FixTag MATURITY_DAY = new FixTag(205, "MaturityDay");
    public static final FixTag SECURITY_EXCHANGE = new FixTag(207, "SecurityExchange");
    public static final FixTag MAX_SHOW = new FixTag(210, "MaxShow");
    public static final FixTag PEG_DIFFERENCE = new FixTag(211, "PegDiff");
    public static final FixTag CONTRACT_MULTIPLIER = new FixTag(231, "ContractMultiplier");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Market Data">
    // Market Data ---------------------------------------------------------------------
    public static final FixTag MARKET_DATA_REQUEST_ID = new FixTag(262, "MDReqID");
    public static final FixTag SUBSCRIPTION_REQUEST_TYPE = new FixTag(263, "SubscriptionReqType");
    public static final FixTag MARKET_DEPTH = new FixTag(264, "MarketDepth");
    public static final FixTag MD_UPDATE_TYPE = new FixTag(265, "MDUpdateType");
    public static final FixTag AGGREGATED_BOOK = new FixTag(266, "AggregatedBook");
    public static final FixTag MD_ENTRY_TYPES_NUMBER = new FixTag(267, "NoMDEntryTypes");
    public static final FixTag MD_ENTRIES_NUMBER = new FixTag(268, "NoMDEntries");
    public static final FixTag MD_ENTRY_TYPE = new FixTag(269, "MDEntryType");
    public static final FixTag MD_ENTRY_PRICE = new FixTag(270, "MDEntryPx");
    public static final FixTag MD_ENTRY_SIZE = new FixTag(271, "MDEntrySize");
    public static final FixTag MD_ENTRY_DATE = new FixTag(272, "MDEntryDate");
    public static final FixTag MD_ENTRY_TIME = new FixTag(273, "MDEntryTime");
    public static final FixTag TICK_DIRECTION = new FixTag(274, "TickDirection");
    public static final FixTag MD_MARKET = new FixTag(275, "MDMkt");
    public static final FixTag QUOTE_CONDITION = new FixTag(276, "QuoteCondition");
    public static final FixTag MD_ENTRY_ID = new FixTag(278, "MDEntryID");
    public static final FixTag MD_UPDATE_ACTION = new FixTag(279, "MDUpdateAction");
    public static final FixTag MD_REQUEST_REJECT_REASON = new FixTag(281, "MDReqRejReason");
    public static final FixTag MD_ENTRY_ORIGINATOR = new FixTag(282, "MDEntryOriginator");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Quote">
    // Quote ---------------------------------------------------------------------------
    public static final FixTag QUOTE_STATUS = new FixTag(297, "QuoteStatus");
    public static final FixTag QUOTE_CANCEL_TYPE = new FixTag(298, "QuoteCancelType");
    public static final FixTag QUOTE_ENTRY_ID = new FixTag(299, "QuoteEntryID");
    public static final FixTag QUOTE_RESPONSE_LEVEL = new FixTag(301, "QuoteResponseLevel");
    public static final FixTag QUOTE_REQUEST_TYPE = new FixTag(303, "QuoteRequestType");
    //</editor-fold>

    // Security Definition -------------------------------------------------------------
    public static final FixTag UNDERLYING_SYMBOL = new FixTag(311, "UnderlyingSymbol");
    /**
     * Tags 320–323 are declared in numeric order; this group has no editor-fold markers, unlike
     * its neighbours.
     */
    public static final FixTag SECURITY_REQUEST_ID = new FixTag(320, "SecurityReqID");
    public static final FixTag SECURITY_REQUEST_TYPE = new FixTag(321, "SecurityReqType");
    public static final FixTag SECURITY_RESPONSE_ID = new FixTag(322, "SecurityResponseID");
    public static final FixTag SECURITY_RESPONSE_TYPE = new FixTag(323, "SecurityResponseType");
    public static final FixTag TRADING_SESSION_ID = new FixTag(336, "TradingSessionID");
    public static final FixTag TRAD_SES_STATUS = new FixTag(340, "TradSesStatus");
    public static final FixTag NUMBER_OF_ORDERS = new FixTag(346, "NumberOfOrders");

    //<editor-fold defaultstate="collapsed" desc="Session">
    // Session -------------------------------------------------------------------------
    public static final FixTag REF_TAG_ID = new FixTag(371, "RefTagID");
    /**
     * RefMsgType, like the other session tags in this group, has priority 0, even though session
     * messages use it alongside header fields.
     */
    public static final FixTag REF_MSG_TYPE = new FixTag(372, "RefMsgType");
    public static final FixTag SESSION_REJECT_REASON = new FixTag(373, "SessionRejectReason");
    public static final FixTag SOLICITED_FLAG = new FixTag(377, "SolicitedFlag");
    public static final FixTag EXEC_RESTATEMENT_REASON = new FixTag(378, "ExecRestatementReason");
    public static final FixTag BUSINESS_REJECT_REF_ID = new FixTag(379, "BusinessRejectRefID");
    public static final FixTag BUSINESS_REJECT_REASON = new FixTag(380, "BusinessRejectReason");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Order">
    // Order ---------------------------------------------------------------------------
    public static final FixTag CONTRA_BROKER = new FixTag(375, "ContraBroker");
    /**
     * The order group resumes here after the session group; declaration grouping has no effect on
     * priority or on the number used by `find`.
     */
    public static final FixTag CONTRA_BROKERS_COUNT = new FixTag(382, "NoContraBrokers");
    public static final FixTag DISCRETION_INSTRUCTIONS = new FixTag(388, "DiscretionInst");
    public static final FixTag DISCRETION_OFFSET = new FixTag(389, "DiscretionOffsetValue");
    public static final FixTag TOTAL_NUMBER_OF_RELATED_SYMBOLS = new FixTag(393, "TotNoRelatedSym");
    public static final FixTag BID_TYPE = new FixTag(394, "BidType");
    public static final FixTag EXPIRE_DATE = new FixTag(432, "ExpireDate");
    public static final FixTag CANCEL_REJECT_RESPONSE_TO = new FixTag(434, "CxlRejResponseTo");
    public static final FixTag CLEARING_FIRM = new FixTag(439, "ClearingFirm");
    public static final FixTag CLEARING_ACCOUNT = new FixTag(440, "ClearingAccount");
    public static final FixTag MULTILEG_REPORT_TYPE = new FixTag(442, "MultilegReportType");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Party">
    // Party ---------------------------------------------------------------------------
    public static final FixTag PARTY_ID_SOURCE = new FixTag(447, "PartyIDSource");
    public static final FixTag PARTY_ID = new FixTag(448, "PartyID");
    public static final FixTag PARTY_ROLE = new FixTag(452, "PartyRole");
    public static final FixTag NO_PARTY_IDS = new FixTag(453, "NoPartyIDs");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Order & Party">
    // Order & Party -------------------------------------------------------------------
    public static final FixTag PRODUCT = new FixTag(460, "Product");
    public static final FixTag CFI_CODE = new FixTag(461, "CFICode");
    public static final FixTag PARTY_SUB_ID = new FixTag(523, "PartySubID");
    public static final FixTag SECONDARY_EXEC_ID = new FixTag(527, "SecondaryExecID");
    /**
     * Declared after 527 although its number is 526. Both tags have priority 0, so neither
     * declaration order nor tag number changes how the comparator ranks them.
     */
    public static final FixTag SECONDARY_CLIENT_ORDER_ID = new FixTag(526, "SecondaryClOrdID");
    public static final FixTag ORDER_CAPACITY = new FixTag(528, "OrderCapacity");
    public static final FixTag ORDER_RESTRICTIONS = new FixTag(529, "OrderRestrictions");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Quote">
    // Quote ---------------------------------------------------------------------------
    public static final FixTag QUOTE_TYPE = new FixTag(537, "QuoteType");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Mass Quote">
    // Mass Quote ----------------------------------------------------------------------
    public static final FixTag MATURITY_DATE = new FixTag(541, "MaturityDate");
    /**
     * NoSides (552) and NoSides42 (6552) are distinct constants with distinct numbers, so `find`
     * is called with different values for them.
     */
    public static final FixTag NO_SIDES = new FixTag(552, "NoSides");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Session">
    // Session -------------------------------------------------------------------------
    public static final FixTag USERNAME = new FixTag(553, "Username");
    /**
     * Only the number and name are defined here; nothing in this class treats Password differently
     * from any other priority-0 tag.
     */
    public static final FixTag PASSWORD = new FixTag(554, "Password");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Security Definition">
    // Security Definition -------------------------------------------------------------
    public static final FixTag NUMBER_OF_LEGS = new FixTag(555, "NoLegs");
    public static final FixTag SECURITY_LIST_REQUEST_TYPE = new FixTag(559, "SecurityListRequestType");
    /**
     * Declared after 559 but numbered 558; as elsewhere, the comparator is unaffected because both
     * priorities are 0.
     */
    public static final FixTag NUMBER_OF_SECURITY_TYPES = new FixTag(558, "NoSecurityTypes");
    public static final FixTag SECURITY_REQUEST_RESULT = new FixTag(560, "SecurityRequestResult");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Order & Trade Capture Report">
    // Order & Trade Capture Report ----------------------------------------------------
    public static final FixTag ROUND_LOT = new FixTag(561, "RoundLot");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Trade Capture Report Request">
    // Trade Capture Report Request ----------------------------------------------------
    public static final FixTag TRADE_REQUEST_ID = new FixTag(568, "TraderequestID");
    /**
     * TradeRequestType sits beside TradeRequestID (568), whose name string is spelled
     * "TraderequestID" as given.
     */
    public static final FixTag TRADE_REQUEST_TYPE = new FixTag(569, "TradeRequestType");
    public static final FixTag PREVIOUSLY_REPORTED = new FixTag(570, "PreviouslyReported");
    public static final FixTag TRADE_REPORT_ID = new FixTag(571, "TradeReportID");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Order Mass Status Request">
    // Order Mass Status Request -------------------------------------------------------
    public static final FixTag MASS_STATUS_REQUEST_ID = new FixTag(584, "MassStatusReqID");
    public static final FixTag MASS_STATUS_REQUEST_TYPE = new FixTag(585, "MassStatusReqType");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Order Mass Cancel Request">
    // Order Mass Cancel Request -------------------------------------------------------
    public static final FixTag MASS_CANCEL_REQUEST_TYPE = new FixTag(530, "MassCancelRequestType");
    /**
     * Tags 530–532 are declared after 584/585 although their numbers are lower.
     */
    public static final FixTag MASS_CANCEL_RESPONSE = new FixTag(531, "MassCancelResponse");
    public static final FixTag MASS_CANCEL_REJECT_REASON = new FixTag(532, "MassCancelRejectReason");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Quote">
    // Quote ---------------------------------------------------------------------------
    public static final FixTag WORKING_INDICATOR = new FixTag(636, "WorkingIndicator");
    public static final FixTag QUOTE_REQUEST_REJECT_REASON = new FixTag(658, "QuoteRequestRejectReason");
    public static final FixTag QUOTE_RESPONSE_ID = new FixTag(693, "QuoteRespID");
    public static final FixTag QUOTE_RESPONSE_TYPE = new FixTag(694, "QuoteRespType");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Request For Position">
    // Request For Position ------------------------------------------------------------
    public static final FixTag POSITION_REQUEST_ID = new FixTag(710, "PosReqID");
    public static final FixTag POSITION_MAINTENANCE_REPORT_ID = new FixTag(721, "PosMaintRptID");
    public static final FixTag POSITION_REPORTS_TOTAL_NUMBER = new FixTag(727, "TotalNumPosReports");
    public static final FixTag POSITION_REQUEST_RESULT = new FixTag(728, "PosReqResult");
    /**
     * NoPositions (702) and the quantities 704/705 are declared after 728; numbering and
     * declaration order differ freely throughout this class.
     */
    public static final FixTag NUMBER_OF_POSITIONS = new FixTag(702, "NoPositions");
    public static final FixTag LONG_QUANTITY = new FixTag(704, "LongQty");
    public static final FixTag SHORT_QUANTITY = new FixTag(705, "ShortQty");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Position Report">
    // Position Report -----------------------------------------------------------------
    public static final FixTag SETTLEMENT_PRICE = new FixTag(730, "SettlPrice");
    //</editor-fold>

    // Trade Capture Report Ack
    public static final FixTag TRADE_REQUEST_RESULT = new FixTag(749, "TradeRequestResult");
    /**
     * TradeRequestStatus directly follows TradeRequestResult (749) in number and shares its
     * priority of 0.
     */
    public static final FixTag TRADE_REQUEST_STATUS = new FixTag(750, "TradeRequestStatus");

    // Security Definition -------------------------------------------------------------
    public static final FixTag SECURITY_SUB_TYPE = new FixTag(762, "SecuritySubType");

    // Order Status Request ------------------------------------------------------------
    public static final FixTag ORDER_STATUS_REQUEST_ID = new FixTag(790, "OrdStatusReqID");

    // Order & Party Risk Limits Requests ----------------------------------------------
    public static final FixTag NO_PARTY_SUB_IDS = new FixTag(802, "NoPartySubIds");
    /**
     * PartySubIDType pairs with NoPartySubIds (802) for a repeating group; both sort as ordinary
     * body fields.
     */
    public static final FixTag PARTY_SUB_ID_TYPE = new FixTag(803, "PartySubIDType");

    // Security Definition -------------------------------------------------------------
    public static final FixTag UNDERLYING_PRICE = new FixTag(810, "UnderlyingPx");
    /**
     * UnderlyingPx and PriceDelta use consecutive numbers 810/811.
     */
    public static final FixTag PRICE_DELTA = new FixTag(811, "PriceDelta");

    // Application Sequences -----------------------------------------------------------
    public static final FixTag APPLICATION_QUEUE_ACTION = new FixTag(815, "ApplQueueAction");

    /**
     * This tag, like ParticipationRate below, stands outside any group comment.
     */
    public static final FixTag TARGET_STRATEGY = new FixTag(847, "TargetStrategy");

    //<editor-fold defaultstate="collapsed" desc="Collateral">
    // Collateral ----------------------------------------------------------------------
    public static final FixTag COLLATERAL_REQUEST_ID = new FixTag(894, "CollReqID");
    /**
     * The collateral tags 894–910 are not contiguous; numbers such as 895–897 have no constant
     * here.
     */
    public static final FixTag MARGIN_RATIO = new FixTag(898, "MarginRatio");
    public static final FixTag MARGIN_EXCESS = new FixTag(899, "MarginExcess");
    public static final FixTag TOTAL_NET_VALUE = new FixTag(900, "TotalNetValue");
    public static final FixTag CASH_OUTSTANDING = new FixTag(901, "CashOutstanding");
    public static final FixTag COLLATERAL_REPORT_ID = new FixTag(908, "CollRptID");
    public static final FixTag COLLATERAL_STATUS = new FixTag(910, "CollStatus");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="User Request">
    // User Request --------------------------------------------------------------------
    public static final FixTag USER_REQUEST_ID = new FixTag(923, "UserRequestID");
    public static final FixTag USER_REQUEST_TYPE = new FixTag(924, "UserRequestType");
    /**
     * NewPassword is an ordinary priority-0 tag, like Password.
     */
    public static final FixTag NEW_PASSWORD = new FixTag(925, "NewPassword");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="User Response">
    // User Response -------------------------------------------------------------------
    public static final FixTag USER_STATUS = new FixTag(926, "UserStatus");
    /**
     * UserStatus and UserStatusText take consecutive numbers 926/927.
     */
    public static final FixTag USER_STATUS_TEXT = new FixTag(927, "UserStatusText");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Security Definition (Legs)">
    // Security Definition (Legs) ------------------------------------------------------
    public static final FixTag LEG_OPEN_CLOSE = new FixTag(564, "LegOpenClose");
    /**
     * The leg block starts with LegOpenClose (564) ahead of 600, so its numbers are not in rising
     * order.
     */
    public static final FixTag LEG_SYMBOL = new FixTag(600, "LegSymbol");
    public static final FixTag LEG_SYMBOL_SUFFIX = new FixTag(601, "LegSymbolSfx");
    public static final FixTag LEG_SECURITY_ID = new FixTag(602, "LegSecurityID");
    public static final FixTag LEG_SECURITY_ID_SOURCE = new FixTag(603, "LegSecurityIDSource");
    public static final FixTag LEG_CFI_CODE = new FixTag(608, "LegCFICode");
    public static final FixTag LEG_SECURITY_TYPE = new FixTag(609, "LegSecurityType");
    public static final FixTag LEG_MATURITY_MONTH_YEAR = new FixTag(610, "LegMaturityMonthYear");
    public static final FixTag LEG_MATURITY_DATE = new FixTag(611, "LegMaturityDate");
    public static final FixTag LEG_STRIKE_PRICE = new FixTag(612, "LegStrikePrice");
    public static final FixTag LEG_OPT_ATTRIBUTE = new FixTag(613, "LegOptAttribute");
    public static final FixTag LEG_CONTRACT_MULTIPLIER = new FixTag(614, "LegContractMultiplier");
    public static final FixTag LEG_QUANTITY_RATIO = new FixTag(623, "LegRatioQty");
    public static final FixTag LEG_SIDE = new FixTag(624, "LegSide");
    public static final FixTag LEG_LAST_PRICE = new FixTag(637, "LegLastPrice");
    /**
     * LegRefID (654) is the highest-numbered leg tag declared here.
     */
    public static final FixTag LEG_REF_ID = new FixTag(654, "LegRefID");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Security List">
    // Security List -------------------------------------------------------------------
    public static final FixTag BENCHMARK_PRICE = new FixTag(662, "BenchmarkPrice");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Allocation">
    // Allocation ----------------------------------------------------------------------
    public static final FixTag BOOKING_TYPE = new FixTag(775, "BookingType");
    //</editor-fold>

    public static final FixTag PARTICIPATION_RATE = new FixTag(849, "ParticipationRate");

    // Position Report -----------------------------------------------------------------
    public static final FixTag TOT_NUM_REPORTS = new FixTag(911, "TotNumReports");
    /**
     * TotNumReports (911) and LastRptRequested (912) follow the collateral numbers but are
     * declared after the allocation group.
     */
    public static final FixTag LAST_REPORT_REQUESTED = new FixTag(912, "LastRptRequested");

    //<editor-fold defaultstate="collapsed" desc="QuoteRequest & SecurityDefinition">
    // QuoteRequest & SecurityDefinition -----------------------------------------------
    public static final FixTag MARKET_ID = new FixTag(1301, "MarketID");
    /**
     * Declared after 1301 though numbered 1300.
     */
    public static final FixTag MARKET_SEGMENT_ID = new FixTag(1300, "MarketSegmentID");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="MarketDataRequest">
    // MarketDataRequest ---------------------------------------------------------------
    public static final FixTag MARKET_DATA_REQUEST_CURRENCY = new FixTag(5232, "MDRequestCurrency");
    /**
     * 5232 and 5233, like every constant below, fall in the 5000–9999 range that FIX sets aside
     * for user-defined fields. They are still ordinary priority-0 tags to the comparator.
     */
    public static final FixTag MARKET_DATA_REQUEST_QUANTITY = new FixTag(5233, "MDRequestQty");
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Trade">
    // Trade ---------------------------------------------------------------------------
    public static final FixTag LOCATE_BROKER = new FixTag(5700, "LocateBroker");
    //</editor-fold>

    public static final FixTag CS_UBS_EXEC_SERV_PRODUCT = new FixTag(6061, "ExecServProduct");
    /**
     * The prefixes on these constant names are not part of the name strings; only values such as
     * "StartTime" are passed to Enumerable.
     */
    public static final FixTag CS_UBS_START_TIME = new FixTag(6062, "StartTime");
    public static final FixTag CS_UBS_END_TIME = new FixTag(6063, "EndTime");
    public static final FixTag CS_MAX_PCT_VOLUME = new FixTag(6064, "MaxPctVolume");
    public static final FixTag CS_EXECUTION_STYLE = new FixTag(6065, "ExecutionStyle");
    public static final FixTag CS_DISPLAY_SIZE = new FixTag(6066, "DisplaySize");
    public static final FixTag CS_MIN_PCT_VOLUME = new FixTag(6067, "MinPctVolume");
    /**
     * The numbers jump from 6067 to 6075 and then 6083–6084, so the numbers between them have no
     * constant in this block.
     */
    public static final FixTag CS_TRIGGER = new FixTag(6075, "Trigger");
    public static final FixTag CS_RX = new FixTag(6083, "Rx");
    public static final FixTag CS_BASKET_LEGS = new FixTag(6084, "BasketLegs");
    public static final FixTag CS_NODE_ID = new FixTag(6095, "NodeID");
    public static final FixTag CS_CONTINGENCY_PRICE_LOW = new FixTag(6096, "ContingencyPriceLow");
    /**
     * ContingencyPriceLow (6096) and ContingencyPriceHigh (6097) are declared as a consecutive
     * pair.
     */
    public static final FixTag CS_CONTINGENCY_PRICE_HIGH = new FixTag(6097, "ContingencyPriceHigh");

    /**
     * TickSize is defined alone with number 6138 and priority 0.
     */
    public static final FixTag DB_TICK_SIZE = new FixTag(6138, "TickSize");

    /**
     * From here the numbers are not declared in rising order: 9730 comes before 9201–9210.
     */
    public static final FixTag TENOR_VALUE = new FixTag(6215, "TenorValue");
    public static final FixTag STREAM_QUOTE_TIME = new FixTag(6398, "StreamingQuoteTime");
    /**
     * CrossID42 and CrossType42 take 6548/6549; NoSides42 below skips to 6552.
     */
    public static final FixTag CROSS_ID_42 = new FixTag(6548, "CrossID42");
    public static final FixTag CROSS_TYPE_42 = new FixTag(6549, "CrossType42");
    public static final FixTag NO_SIDES_42 = new FixTag(6552, "NoSides42");
    /**
     * 9730 is the highest tag number declared in this class.
     */
    public static final FixTag LIQUIDITY_INDICATOR = new FixTag(9730, "TradeLiquidityIndicator");

    /**
     * The lot, unit and price-fraction tags 9201–9206 are consecutive; PriceTick then skips to
     * 9210.
     */
    public static final FixTag DGCX_LOT_SIZE = new FixTag(9201, "LotSize");
    public static final FixTag DGCX_TRADING_UNIT = new FixTag(9202, "TradingUnit");
    public static final FixTag DGCX_PRICE_NUMERATOR = new FixTag(9203, "PriceNumerator");
    public static final FixTag DGCX_PRICE_DENOMINATOR = new FixTag(9204, "PriceDenominator");
    public static final FixTag DGCX_GEN_NUMERATOR = new FixTag(9205, "GenNumerator");
    public static final FixTag DGCX_GEN_DENOMINATOR = new FixTag(9206, "GenDenominator");
    /**
     * PriceTick closes the constant list; after it comes the comparator class and `body()`, which
     * add no further tags.
     */
    public static final FixTag DGCX_PRICE_TICK = new FixTag(9210, "PriceTick");


    /**
     * A raw Comparator, so callers can sort a mixed list of FixField and FixTag objects. Each
     * argument is reduced to a FixTag before priorities are compared.
     */
    public static final class PriorityComparator implements Comparator {
        /**
         * Returns a negative value when o1 has the higher priority, zero on a tie and a positive
         * value otherwise, giving a descending order.
         */
        public int compare(Object o1, Object o2) {
            FixTag t1;
            // A FixField is unwrapped through getTag; any other object is cast directly. Objects
            // of another type throw ClassCastException, and a null argument reaches the priority
            // read in the return line and throws NullPointerException.
            if (o1 instanceof FixField)
                t1 = ((FixField)o1).getTag();
            else
                t1 = (FixTag)o1;
            FixTag t2;
            // Same unwrapping as for o1, so both arguments may be fields, tags, or one of each.
            if (o2 instanceof FixField)
                t2 = ((FixField)o2).getTag();
            else
                t2 = (FixTag)o2;
            // The argument order is reversed to sort in descending order: compare(BEGIN_STRING,
            // BODY_LENGTH) = 9900 - 10000 = -100, so BeginString comes first.
            return t2.priority - t1.priority;
        }
    }

    /**
     * Returns true if this is a regular body field (not from header or trailer).
     * BEGIN_STRING, BODY_LENGTH and CHECKSUM are considered to be from header and
     * thus are not considered to be body fields.
     */
    public boolean body() {
        // Compares by reference, so only these three constant instances count as non-body. Other
        // header tags such as MsgType, SenderCompID or MsgSeqNum return true despite their high
        // priorities.
        return this != BEGIN_STRING && this != BODY_LENGTH && this != CHECKSUM;
    }
}
