/*
 * Declares the FIX message types known to this package as shared constants. Each is a FixLiteral
 * bound to the MESSAGE_TYPE tag, with a readable name, a wire code and a flag that separates
 * session-level (administrative) types from application types. The constants are built during
 * class initialization in the order written. The two static finders look a type up by code or by
 * name through FixLiteral and cast the result back to this class. Callers compare against the
 * constants, or ask isAdministrative, to decide how a message is handled.
 */
package com.fenvetro.fix;

public class FixMessageType extends FixLiteral {
    public static final String class_version = "$Id: FixMessageType.java,v 1.4 2009-11-02 17:42:53 asmith Exp $";

    /**
     * Set once in the constructor and never changed. Being transient, it is skipped by default
     * Java serialization, so an object rebuilt that way reads false here whatever value it was
     * built with.
     */
    private final transient boolean administrative;

    /**
     * Every instance is tied to the MESSAGE_TYPE tag, and the name and code go to FixLiteral
     * unchanged. The constructor is protected, so only this package and subclasses can add types.
     */
    protected FixMessageType(String name, String fix_code, boolean administrative) {
        super(FixTag.MESSAGE_TYPE, name, fix_code);
        this.administrative = administrative;
    }

    /**
     * True for exactly seven of the constants declared here, HeartBeat through Logon; every
     * application constant returns false.
     */
    public boolean isAdministrative() {
        return administrative;
    }

    /**
     * Scopes the search to MESSAGE_TYPE, the tag every constructor here passes to FixLiteral. The
     * cast leaves a null result as null, but throws ClassCastException if the literal found for
     * that tag is some other FixLiteral subclass.
     */
    public static FixMessageType findByFixCode(String fix_code) {
        return (FixMessageType) FixLiteral.findByFixCode(FixTag.MESSAGE_TYPE, fix_code);
    }

    /**
     * Same lookup, keyed by the name given as the first constructor argument, for example
     * "ExecutionReport" rather than the code "8".
     */
    public static FixMessageType findByFixName(String fix_name) {
        return (FixMessageType) FixLiteral.findByFixName(FixTag.MESSAGE_TYPE, fix_name);
    }

    //////////////// administrative ////////////////
    public static final FixMessageType HEARTBEAT = new FixMessageType("HeartBeat", "0", true);
    /**
     * HEARTBEAT above and the six constants from here to LOGON pass true, marking them as the
     * session-level types.
     */
    public static final FixMessageType TEST_REQUEST = new FixMessageType("TestRequest", "1", true);
    public static final FixMessageType RESEND_REQUEST = new FixMessageType("ResendRequest", "2", true);
    public static final FixMessageType REJECT = new FixMessageType("Reject", "3", true);
    public static final FixMessageType SEQUENCE_RESET = new FixMessageType("SequenceReset", "4", true);
    public static final FixMessageType LOGOUT = new FixMessageType("Logout", "5", true);
    public static final FixMessageType LOGON = new FixMessageType("Logon", "A", true);

    //////////////// application ////////////////

    public static final FixMessageType INDICATION_OF_INTEREST = new FixMessageType("IndicationOfInterest", "6", false);

    /**
     * From INDICATION_OF_INTEREST above to the end of the class, every constant passes false, so
     * isAdministrative reports it as an application type.
     */
    public static final FixMessageType EXECUTION_REPORT = new FixMessageType("ExecutionReport", "8", false);
    public static final FixMessageType ORDER_CANCEL_REJECT = new FixMessageType("OrderCancelReject", "9", false);
    public static final FixMessageType MASS_QUOTE_ACK = new FixMessageType("MassQuoteAck", "b", false);

    public static final FixMessageType NEW_ORDER_SINGLE   = new FixMessageType("NewOrderSingle", "D", false);
    public static final FixMessageType NEW_ORDER_LIST   = new FixMessageType("NewOrderList", "E", false);
    public static final FixMessageType ORDER_CANCEL_REQUEST   = new FixMessageType("OrderCancelRequest", "F", false);
    public static final FixMessageType CANCEL_REPLACE_REQUEST = new FixMessageType("CancelReplaceRequest", "G", false);
    /**
     * Codes are case-sensitive strings: "j" here and "J" below name different types, as do "h" and
     * "H", so any comparison of codes must keep case.
     */
    public static final FixMessageType BUSINESS_MESSAGE_REJECT   = new FixMessageType("BusinessMessageReject", "j", false);
    public static final FixMessageType ALLOCATION_INSTRUCTION = new FixMessageType("AllocationInstruction", "J", false);
    public static final FixMessageType TRADING_SESSION_STATUS = new FixMessageType("TradingSessionStatus", "h", false);
    public static final FixMessageType ORDER_STATUS_REQUEST = new FixMessageType("OrderStatusRequest", "H", false);
    public static final FixMessageType DONT_KNOW_TRADE   = new FixMessageType("DontKnowTrade", "Q", false);

    public static final FixMessageType QUOTE_REQUEST = new FixMessageType("QuoteRequest", "R", false);
    public static final FixMessageType QUOTE_REQUEST_REJECT = new FixMessageType("QuoteRequestReject","AG",false);
    public static final FixMessageType QUOTE = new FixMessageType("Quote", "S", false);

    public static final FixMessageType MARKET_DATA_REQUEST = new FixMessageType("MarketDataRequest", "V", false);
    public static final FixMessageType MARKET_DATA_SNAPSHOT = new FixMessageType("MarketDataSnapshot", "W", false);
    public static final FixMessageType MARKET_DATA_UPDATE   = new FixMessageType("MarketDataUpdate", "X", false);
    public static final FixMessageType MARKET_DATA_REQUEST_REJECT = new FixMessageType("MktDataReqReject", "Y", false);

    public static final FixMessageType QUOTE_CANCEL = new FixMessageType("QuoteCancel", "Z", false);
    public static final FixMessageType QUOTE_RESPONSE = new FixMessageType("QuoteResponse", "AJ", false);

    public static final FixMessageType NEW_ORDER_MULTILEG   = new FixMessageType("NewOrderMultileg", "AB", false);
    public static final FixMessageType MULTILEG_CANCEL_REPLACE_REQUEST = new FixMessageType("MultilegReplaceRequest", "AC", false);

    public static final FixMessageType MASS_STATUS_REQUEST = new FixMessageType("MassStatusRequest", "AF", false);

    public static final FixMessageType MASS_CANCEL_REPORT = new FixMessageType("OrderMassCancelReport", "r", false);
    public static final FixMessageType MASS_CANCEL_REQUEST = new FixMessageType("OrderMassCancelRequest", "q", false);

    public static final FixMessageType POSITION_REQUEST= new FixMessageType("PositionRequest", "AN", false);
    public static final FixMessageType POSITION_REPORT = new FixMessageType("PositionReport", "AP", false);

    public static final FixMessageType COLLATERAL_REQUEST = new FixMessageType("CollateralRequest", "AX", false);
    public static final FixMessageType COLLATERAL_REPORT = new FixMessageType("CollateralReport", "BA", false);

    public static final FixMessageType TRADE_CAPTURE_REPORT_REQUEST = new FixMessageType("TradeCaptureReportRequest","AD",false);
    public static final FixMessageType TRADE_CAPTURE_REPORT_REQUEST_ACK = new FixMessageType("TradeCaptureReportRequestAck","AQ",false);
    public static final FixMessageType TRADE_CAPTURE_REPORT = new FixMessageType("TradeCaptureReport","AE",false);
    public static final FixMessageType TRADE_CAPTURE_REPORT_ACK = new FixMessageType("TradeCaptureReportAck","AR",false);
    public static final FixMessageType NEW_ORDER_CROSS   = new FixMessageType("NewOrderCross", "s", false);

    public static final FixMessageType SECURITY_TYPE_REQUEST = new FixMessageType("SecurityTypeRequest", "v", false);
    public static final FixMessageType SECURITY_TYPES = new FixMessageType("SecurityTypes", "w", false);

    public static final FixMessageType USER_REQUEST = new FixMessageType("UserRequest","BE",false);
    public static final FixMessageType USER_RESPONSE = new FixMessageType("UserResponse","BF",false);

    public static final FixMessageType SECURITY_LIST_REQUEST = new FixMessageType("SecurityListRequest ","x",false);
    public static final FixMessageType SECURITY_LIST = new FixMessageType("SecurityList ","y",false);

    public static final FixMessageType SECURITY_DEFINITION_REQUEST = new FixMessageType("SecurityDefinitionRequest","c",false);
    public static final FixMessageType SECURITY_DEFINITION = new FixMessageType("SecurityDefinition","d",false);

    /**
     * These two use the codes "UAB" and "Us", so codes are not limited to one or two characters
     * and code comparison must cover the whole string.
     */
    public static final FixMessageType NEW_ORDER_MULTILEG_ML   = new FixMessageType("NewOrderMultilegML", "UAB", false);
    public static final FixMessageType NEW_ORDER_CROSS_ML   = new FixMessageType("NewOrderCrossML", "Us", false);

}
