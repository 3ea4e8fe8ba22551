package com.fenvetro.fix;

import com.fenvetro.fix.literals.FixOrderSide;
import com.fenvetro.fix.literals.FixPartyRole;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Composing and reading messages, repeating groups and validated access.
 */
public class MessageTest {

    /**
     * Builds a GMT Date with a 1-based month, which is turned into Calendar's 0-based month;
     * clear() zeroes every field that is not set.
     */
    private static Date utc(int year, int month, int day, int hour, int minute, int second, int millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        c.set(Calendar.MILLISECOND, millis);
        return c.getTime();
    }

    @Test
    public void composesTypedFieldsAndReadsThemBack() throws Exception {
        // 2009-03-04 05:06:07.890 in GMT.
        Date when = utc(2009, 3, 4, 5, 6, 7, 890);
        FixMessage m = new FixMessage(FixMessageType.NEW_ORDER_SINGLE);
        m.addField(FixTag.ORDER_QUANTITY, 100);
        m.addField(FixTag.PRICE, 12.25);
        m.addField(FixTag.STOP_PRICE, 3.0);
        // The two extra arguments change how the double is written: 1.5 comes out as "1.50", while
        // the plain overload writes Price 12.25 as "12.2500" and StopPx 3.0 as "3".
        m.addField(FixTag.MIN_QTY, 1.5, 2, 4);
        m.addField(FixTag.EXPIRE_TIME, when);
        // With true, the timestamp keeps its milliseconds (".890"); ExpireTime above drops them,
        // and EndTime holds only the time of day.
        m.addField(FixTag.CS_UBS_START_TIME, when, true);
        m.addTimeField(FixTag.CS_UBS_END_TIME, when, true);
        m.addDateField(FixTag.EXPIRE_DATE, when);
        m.addMonthYearField(FixTag.MATURITY_MONTH_YEAR, when);
        m.addDayField(FixTag.MATURITY_DAY, when);
        m.addField(FixTag.POSSIBLE_RESEND, true);
        m.addField(FixOrderSide.SELL);
        assertEquals("|MsgType=NewOrderSingle|OrderQty=100|Price=12.2500|StopPx=3|MinQty=1.50"
            + "|ExpireTime=20090304-05:06:07|StartTime=20090304-05:06:07.890|EndTime=05:06:07.890"
            + "|ExpireDate=20090304|MaturityMonthYear=200903|MaturityDay=04|PossResend=Y|Side=Sell|", m.toString());

        assertEquals(FixMessageType.NEW_ORDER_SINGLE, m.getType());
        assertEquals(100, m.getIntValue(FixTag.ORDER_QUANTITY));
        assertEquals(12.25, m.getDoubleValue(FixTag.PRICE), 0);
        // ExpireTime was written to whole seconds, so reading it back loses the 890 ms.
        assertEquals(when.getTime() - 890, m.getTime(FixTag.EXPIRE_TIME));
        assertEquals(when.getTime(), m.getTime(FixTag.CS_UBS_START_TIME));
        assertEquals(utc(2009, 3, 4, 0, 0, 0, 0), m.getDate(FixTag.EXPIRE_DATE));
        Calendar month = Calendar.getInstance();
        month.setTime(m.getMonthYear(FixTag.MATURITY_MONTH_YEAR));
        assertEquals(2009, month.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, month.get(Calendar.MONTH));
        month.setTime(m.getDay(FixTag.MATURITY_DAY));
        assertEquals(4, month.get(Calendar.DAY_OF_MONTH));
        assertTrue(m.getFlag(FixTag.POSSIBLE_RESEND));
        assertSame(FixOrderSide.SELL, m.getLiteralValue(FixTag.SIDE));
    }

    @Test
    public void normalizesIntoHeaderOrderWithBodyLength() {
        FixMessage m = new FixMessage();
        m.addField(FixTag.CLIENT_ORDER_ID, "1");
        m.addField(FixTag.TARGET_COMP_ID, "T");
        m.addField(FixTag.CHECKSUM, "000");
        m.addField(FixTag.MESSAGE_TYPE, "D");
        m.addField(FixTag.SEQUENCE_NUMBER, 7);
        m.addField(FixTag.SENDER_COMP_ID, "S");
        m.setProtocol("FIX.4.2");
        m.setBodyLength();
        m.normalize();
        // 35=D 49=S 56=T 34=7 11=1, each with '=' and the separator
        assertEquals("|BeginString=FIX.4.2|BodyLength=25|MsgType=NewOrderSingle|SenderCompID=S|TargetCompID=T"
            + "|MsgSeqNum=7|ClOrdID=1|CheckSum=000|", m.toString());
        // Only CheckSum is removed; the other fields stay in normalized order.
        m.clearChecksum();
        assertFalse(m.hasField(FixTag.CHECKSUM));
    }

    @Test
    public void repeatedTagsAreKeptButNotReadSingly() {
        // A Heartbeat with Text twice: getField by tag refuses to choose between them, yet
        // getFields still holds all three fields, MsgType included.
        FixMessage m = new FixMessage(FixMessageType.HEARTBEAT);
        m.addField(FixTag.TEXT, "a");
        m.addField(FixTag.TEXT, "b");
        try {
            m.getField(FixTag.TEXT);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(3, m.getFields().length);
        FixField single = m.getField(0);
        // Field 0 is MsgType, so removing it leaves getType returning null.
        m.removeField(single);
        assertFalse(m.hasField(FixTag.MESSAGE_TYPE));
        assertNull(m.getType());
    }

    @Test
    public void expirationHoldsOnlyUntilFinalized() {
        FixMessage m = new FixMessage(FixMessageType.NEW_ORDER_SINGLE);
        m.setExpiration(System.currentTimeMillis() - 1);
        assertTrue(m.isExpired());
        FixMessage copy = (FixMessage) m.clone();
        m.markFinalized();
        assertFalse(m.isExpired());
        assertTrue(copy.isExpired());
        try {
            m.setExpiration(0);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * Takes alternating tag numbers and values as strings; an odd count would index past the end
     * of the array.
     */
    private static FixMessage parties(String... tags_and_values) {
        FixMessage m = new FixMessage(FixMessageType.NEW_ORDER_SINGLE);
        for (int i = 0; i < tags_and_values.length; i += 2)
            m.addField(new FixField(Integer.parseInt(tags_and_values[i]), tags_and_values[i + 1]));
        return m;
    }

    @Test
    public void splitsRepeatingGroups() {
        // NoPartyIDs=2 with groups led by PartyID 448; PartyRole 1 and 13 read back as
        // ExecutingFirm and OriginatingCustomer, and Symbol lies outside both groups.
        FixMessage m = parties("453", "2", "448", "BRK", "452", "1", "448", "CUST", "447", "D", "452", "13", "55", "IBM");
        FixChunk[] groups = m.getRepeatingGroup(FixRepeatingGroup.PARTIES);
        assertEquals(2, groups.length);
        assertEquals("|PartyID=BRK|PartyRole=ExecutingFirm|", groups[0].toString());
        assertEquals("|PartyID=CUST|PartyIDSource=D|PartyRole=OriginatingCustomer|", groups[1].toString());
        assertSame(FixPartyRole.ORIGINATING_CUSTOMER, groups[1].getLiteralValue(FixTag.PARTY_ROLE));
        // A count of zero gives an empty array rather than an error.
        assertEquals(0, parties("453", "0").getRepeatingGroup(FixRepeatingGroup.PARTIES).length);
    }

    @Test
    public void refusesMalformedRepeatingGroups() {
        // Each row holds the expected message followed by tag/value pairs. A group must open with
        // 448; a count of 3 or 2 with fewer groups runs off the end; a count of 1 with a second
        // 448 is too many; Symbol between groups is illegal; a trailing count is refused. The
        // fourth message ends in a space, exactly as written.
        String[][] cases = {
            {"First field in repeating group is not a delimiter", "453", "1", "452", "1", "448", "BRK"},
            {"End of message reached", "453", "3", "448", "A", "448", "B"},
            {"End of message reached", "453", "2", "448", "A", "452", "1"},
            {"Too many repeating groups ", "453", "1", "448", "A", "448", "B"},
            {"Illegal field in repeating group: Symbol", "453", "2", "448", "A", "55", "IBM", "448", "B"},
            {"Repeating group count is the last field", "55", "IBM", "453", "1"},
        };
        for (int i = 0; i < cases.length; i++) {
            try {
                // copyOfRange skips the expected message at index 0.
                parties(Arrays.copyOfRange(cases[i], 1, cases[i].length)).getRepeatingGroup(FixRepeatingGroup.PARTIES);
                fail(cases[i][0]);
            } catch (IllegalArgumentException e) {
                assertEquals(cases[i][0], e.getMessage());
            }
        }
    }

    /**
     * Null when the integer reads cleanly; otherwise the reject text.
     */
    private static String reason(MessageWrapper w, FixTag tag) {
        try {
            w.getIntValue(tag);
            return null;
        } catch (RejectException e) {
            return e.getMessage();
        }
    }

    @Test
    public void wrapperRejectsMissingDuplicateAndInvalidFields() throws Exception {
        // No ClOrdID, OrderQty "ten", Text twice, an unknown Side "Z" and a valid Price.
        FixMessage m = parties("38", "ten", "58", "a", "58", "b", "54", "Z", "44", "1.5");
        MessageWrapper w = new MessageWrapper(m);
        assertEquals("Message must contain field ClOrdID", reason(w, FixTag.CLIENT_ORDER_ID));
        assertEquals("Duplicate field Text", reason(w, FixTag.TEXT));
        assertEquals("Field OrderQty contains invalid integer value: ten", reason(w, FixTag.ORDER_QUANTITY));
        try {
            w.getLiteralValue(FixTag.SIDE);
            fail();
        } catch (RejectException e) {
            assertEquals("Field Side contains invalid value: Z", e.getMessage());
            // The exception keeps the message it was raised for.
            assertSame(m, e.getRejectedMessage());
        }
        assertEquals(1.5, w.getDoubleValue(FixTag.PRICE), 0);
        // The optional getters return the given default, null included, when the field is absent.
        assertEquals(7, w.getOptIntValue(FixTag.MIN_QTY, 7));
        assertEquals("x", w.getOptValue(FixTag.CLIENT_ORDER_ID, "x"));
        assertSame(FixOrderSide.BUY, w.getOptLiteralValue(FixTag.LEG_SIDE, FixTag.SIDE, FixOrderSide.BUY));
        assertNull(w.getOptDoubleValue(FixTag.STOP_PRICE, null));
        try {
            // A duplicate still rejects even through an optional getter.
            w.getOptValue(FixTag.TEXT, "x");
            fail();
        } catch (RejectException e) {
            assertEquals("Duplicate field Text", e.getMessage());
        }
    }

    @Test
    public void wrapperSplitsGroupsAndRejectsForTheWholeMessage() throws Exception {
        FixMessage m = parties("453", "2", "448", "BRK", "452", "1", "448", "CUST");
        MessageWrapper[] parties = new MessageWrapper(m).getRepeatingGroup(FixRepeatingGroup.PARTIES);
        assertSame(FixPartyRole.EXECUTING_FIRM, parties[0].getLiteralValue(FixTag.PARTY_ROLE));
        try {
            // The second party has no PartyRole, and the reject refers to the whole message m, not
            // only that group.
            parties[1].getLiteralValue(FixTag.PARTY_ROLE);
            fail();
        } catch (RejectException e) {
            assertSame(m, e.getRejectedMessage());
        }
        try {
            // A count of 3 with one group rejects with the same text FixChunk uses.
            new MessageWrapper(parties("453", "3", "448", "A")).getRepeatingGroup(FixRepeatingGroup.PARTIES);
            fail();
        } catch (RejectException e) {
            assertEquals("End of message reached", e.getMessage());
        }
    }
}
