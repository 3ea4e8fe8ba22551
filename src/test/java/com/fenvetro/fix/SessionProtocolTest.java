/*
 * Checks a FixServer's session protocol from a scripted Peer that logs on in logOn. The server
 * uses an in-memory store with a Recorder and a 500 ms connection_timeout. Tests send hand-built
 * messages, check the server's replies, and check the order in which application messages reach
 * the recorder. They shift peer.sequence, the Peer's outbound counter, to fake gaps and
 * duplicates. One test only exercises SequenceMessageComparator and uses no network.
 */
package com.fenvetro.fix;

import com.fenvetro.fix.FixTestSupport.Controller;
import com.fenvetro.fix.FixTestSupport.Peer;
import com.fenvetro.fix.FixTestSupport.Recorder;
import com.fenvetro.fix.toolkit.SequenceMessageComparator;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static com.fenvetro.fix.FixTestSupport.*;
import static org.junit.Assert.*;

/**
 * The session protocol of toolkit/FixSession, FixSender and FixReceiver, seen from a scripted
 * client logged on to a FixServer over 127.0.0.1.
 */
public class SessionProtocolTest {

    private FixInMemorySession store;
    private Recorder recorder;
    private Peer peer;

    @Before
    public void logOn() throws Exception {
        store = new FixInMemorySession();
        recorder = new Recorder();
        store.addInboundListener(recorder);
        startDistribution(store);
        int port = startServer(new Controller(store), props("local_id", "SRV", "connection_timeout", "500"));
        peer = Peer.connect(port);
        peer.logon(true);
    }

    @After
    public void tearDown() throws Exception {
        peer.close();
        shutdownServers();
    }

    private FixMessage order(String id) throws Exception {
        // Returns the sent order so the caller can read the number it went out with.
        return peer.send(FixMessageType.NEW_ORDER_SINGLE, FixTag.CLIENT_ORDER_ID, id);
    }

    @Test
    public void answersTestRequestsSendsHeartbeatsAndTimesOut() throws Exception {
        peer.send(FixMessageType.TEST_REQUEST, FixTag.TEST_REQUEST_ID, "T1");
        assertEquals("T1", peer.expect(FixMessageType.HEARTBEAT).getValue(FixTag.TEST_REQUEST_ID));
        // an idle session gets a heartbeat every HeartBtInt (1 s)
        assertFalse(peer.expect(FixMessageType.HEARTBEAT).hasField(FixTag.TEST_REQUEST_ID));
        // a silent peer is sent a test request, then dropped after twice heartbeat plus timeout
        long start = System.currentTimeMillis();
        FixMessage m;
        // Heartbeats and the server's test request are skipped until the Logout arrives.
        while ((m = peer.read()).getType() != FixMessageType.LOGOUT)
            ;
        assertEquals("Session timed out", m.getValue(FixTag.TEXT));
        // With a 1 s heartbeat and the 500 ms timeout, the drop comes after about 2.5 s; the 4.5 s
        // bound leaves room for scheduling.
        assertTrue(System.currentTimeMillis() - start < 4500);
        assertTrue(peer.closed());
    }

    @Test
    public void gapIsRequestedExactlyAndParkedMessagesFollowInOrder() throws Exception {
        // A4 goes out two numbers past the expected one, so the server requests exactly last-2
        // through last-1.
        peer.sequence += 2;
        int last = order("A4").getSequenceNumber();
        FixMessage request = peer.expect(FixMessageType.RESEND_REQUEST);
        assertEquals(last - 2, request.getIntValue(FixTag.BEGIN_SEQUENCE));
        assertEquals(last - 1, request.getIntValue(FixTag.END_SEQUENCE));

        // the peer resends the first missing order and fills the gap over the second
        FixMessage copy = new FixMessage(FixMessageType.NEW_ORDER_SINGLE);
        copy.addField(FixTag.SEQUENCE_NUMBER, last - 2);
        copy.addField(FixTag.POSSIBLE_DUPLICATE, true);
        copy.addField(FixTag.CLIENT_ORDER_ID, "A2");
        peer.send(copy);
        FixMessage fill = new FixMessage(FixMessageType.SEQUENCE_RESET);
        fill.addField(FixTag.SEQUENCE_NUMBER, last - 1);
        fill.addField(FixTag.GAP_FILL_FLAG, true);
        fill.addField(FixTag.NEW_SEQUENCE_NUMBER, last);
        peer.send(fill);
        order("A5");
        // A4 was held back until the gap closed, then passed on after A2 and before A5.
        for (String id : new String[] {"A2", "A4", "A5"})
            assertEquals(id, recorder.next(FixMessageType.NEW_ORDER_SINGLE).getValue(FixTag.CLIENT_ORDER_ID));
    }

    @Test
    public void resendGivesPossDupCopiesAndGapFillsForAdministrativeMessages() throws Exception {
        FixMessage report = new FixMessage(FixMessageType.EXECUTION_REPORT);
        report.addField(FixTag.CLIENT_ORDER_ID, "R1");
        store.sendMessage(report);
        FixMessage original = peer.expect(FixMessageType.EXECUTION_REPORT);
        int sequence = original.getSequenceNumber();

        // EndSeqNo 0 asks for everything up to the latest message, and the session messages before
        // the report come back as one gap fill from 1.
        peer.send(FixMessageType.RESEND_REQUEST, FixTag.BEGIN_SEQUENCE, 1, FixTag.END_SEQUENCE, 0);
        FixMessage fill = peer.expect(FixMessageType.SEQUENCE_RESET);
        assertEquals(1, fill.getSequenceNumber());
        assertTrue(fill.getFlag(FixTag.GAP_FILL_FLAG));
        assertEquals(sequence, fill.getIntValue(FixTag.NEW_SEQUENCE_NUMBER));
        FixMessage copy = peer.read();
        assertEquals(FixMessageType.EXECUTION_REPORT, copy.getType());
        assertEquals(sequence, copy.getSequenceNumber());
        assertTrue(copy.getFlag(FixTag.POSSIBLE_DUPLICATE));
        // OrigSendingTime carries the first transmission's SendingTime.
        assertEquals(original.getValue(FixTag.SENDING_TIME), copy.getValue(FixTag.ORIGINAL_SENDING_TIME));
        assertEquals("R1", copy.getValue(FixTag.CLIENT_ORDER_ID));
        // the copy is the resend's own; the stored message stays as it was first sent
        assertFalse(store.loadMessage(sequence).hasField(FixTag.POSSIBLE_DUPLICATE));
    }

    @Test
    public void sequenceResetMayNotMoveBackwards() throws Exception {
        order("B1");
        recorder.next(FixMessageType.NEW_ORDER_SINGLE);
        // NewSeqNo equal to the last processed number is below the next expected one
        int next = peer.sequence + 1;
        FixMessage back = new FixMessage(FixMessageType.SEQUENCE_RESET);
        back.addField(FixTag.SEQUENCE_NUMBER, next);
        back.addField(FixTag.NEW_SEQUENCE_NUMBER, next - 1);
        peer.send(back);
        FixMessage reject = peer.expect(FixMessageType.REJECT);
        // RefSeqNum names the offending reset.
        assertEquals(next, reject.getIntValue(FixTag.REF_SEQUENCE_NUMBER));
        assertTrue(reject.getValue(FixTag.TEXT).endsWith("less than " + next));

        // Without GapFill this is a reset to s+10, where s is the counter before it; the reset
        // used one number, and adding 8 makes B2 carry the new number.
        peer.send(FixMessageType.SEQUENCE_RESET, FixTag.NEW_SEQUENCE_NUMBER, peer.sequence + 10);
        peer.sequence += 8;
        order("B2");
        assertEquals("B2", recorder.next(FixMessageType.NEW_ORDER_SINGLE).getValue(FixTag.CLIENT_ORDER_ID));
    }

    @Test
    public void unknownMessageTypeIsRejectedAndUsesUpItsNumber() throws Exception {
        FixMessage unknown = new FixMessage();
        unknown.addField(FixTag.MESSAGE_TYPE, "ZZ");
        // The rejected message still uses up its number, so C1 and C2 follow it with no gap and
        // are delivered.
        int sequence = peer.send(unknown).getSequenceNumber();
        assertEquals(sequence, peer.expect(FixMessageType.REJECT).getIntValue(FixTag.REF_SEQUENCE_NUMBER));
        order("C1");
        order("C2");
        assertEquals("C1", recorder.next(FixMessageType.NEW_ORDER_SINGLE).getValue(FixTag.CLIENT_ORDER_ID));
        assertEquals("C2", recorder.next(FixMessageType.NEW_ORDER_SINGLE).getValue(FixTag.CLIENT_ORDER_ID));
    }

    @Test
    public void unsequencedMessagesOrderBySendingTimeMonthsApart() {
        FixMessage early = new FixMessage(FixMessageType.HEARTBEAT);
        early.addField(FixTag.SENDING_TIME, new Date(0));
        FixMessage late = new FixMessage(FixMessageType.HEARTBEAT);
        // Thirty days is 2,592,000,000 ms, more than Integer.MAX_VALUE (2,147,483,647), so the
        // comparison must hold beyond int range.
        late.addField(FixTag.SENDING_TIME, new Date(30L * 24 * 3600 * 1000));
        assertTrue(SequenceMessageComparator.COMPARATOR.compare(early, late) < 0);
        assertTrue(SequenceMessageComparator.COMPARATOR.compare(late, early) > 0);
    }

    @Test
    public void duplicateWithoutPossDupEndsTheSession() throws Exception {
        order("D1");
        // D1 is sent again with its old number and no PossDup, so the server logs out with
        // "Duplicate message" and closes the socket.
        peer.sequence--;
        order("D1");
        assertTrue(peer.expect(FixMessageType.LOGOUT).getValue(FixTag.TEXT).startsWith("Duplicate message"));
        assertTrue(peer.closed());
    }
}
