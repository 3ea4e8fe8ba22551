/*
 * Tests a FixClient initiator against a ServerSocket that plays a scripted acceptor, or against a
 * FixServer started through FixTestSupport, by checking what the client puts on the wire. Each
 * test builds a file-backed store, starts its distribution, attaches Recorders and a Connections
 * listener, and then starts the client. acceptSession plays the acceptor's half of a logon. Steps
 * run in a fixed order: the acceptor accepts before it expects the Logon, and "up" or "down"
 * events are awaited before the next action. tearDown finishes whichever client the last
 * startClient call stored, then shuts down any servers.
 */
package com.fenvetro.fix;

import com.fenvetro.fix.FixTestSupport.Connections;
import com.fenvetro.fix.FixTestSupport.Controller;
import com.fenvetro.fix.FixTestSupport.Peer;
import com.fenvetro.fix.FixTestSupport.Recorder;

import java.net.ServerSocket;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

import static com.fenvetro.fix.FixTestSupport.*;
import static org.junit.Assert.*;

/**
 * The initiator, against a scripted acceptor or a FixServer over 127.0.0.1.
 */
public class InitiatorTest {

    /**
     * Set by startClient; a second call replaces it, so tearDown finishes only the latest client.
     */
    private FixClient client;

    @After
    public void tearDown() {
        // Null when a test fails before startClient runs.
        if (client != null)
            client.finish();
        shutdownServers();
    }

    /**
     * Accepts the client's connection, reads its Logon and brings the session up; the acceptor's
     * sequence numbers go on from the previous peer's.
     */
    private static Peer acceptSession(ServerSocket acceptor, FixMessage[] logon, Peer previous) throws Exception {
        // The acceptor's own comp id comes first and the client's second, which is why the
        // client's messages carry SenderCompID "CLI".
        Peer peer = new Peer(acceptor.accept(), "SRV", "CLI");
        // On a reconnect the new Peer takes over the acceptor's outbound numbering, so its Logon
        // does not fall back below the numbers the client has already seen.
        if (previous != null)
            peer.sequence = previous.sequence;
        // The one-element array hands the client's Logon back to the caller, while the method
        // itself returns the Peer.
        logon[0] = peer.expect(FixMessageType.LOGON);
        FixMessage answer = new FixMessage(FixMessageType.LOGON);
        answer.addField(FixTag.HEART_BEAT_INTERVAL, 1);
        peer.send(answer);
        // After the acceptor's Logon the client sends a TestRequest, and the Heartbeat echoing its
        // TestReqID completes the exchange the tests wait on.
        FixMessage test = peer.expect(FixMessageType.TEST_REQUEST);
        peer.send(FixMessageType.HEARTBEAT, FixTag.TEST_REQUEST_ID, test.getValue(FixTag.TEST_REQUEST_ID));
        return peer;
    }

    /**
     * Builds the client from the store and config, registers the listener before start so no up or
     * down event is missed, starts it and keeps it in client for tearDown.
     */
    private FixClient startClient(FixPersistentSession store, Properties config, Connections connections) {
        client = new FixClient(store, new FixClientData(config));
        client.addConnectionListener(connections);
        start(client);
        return client;
    }

    /**
     * Covers the first Logon's fields, a reconnect after the acceptor drops the socket, and the
     * resend of an order queued while the session was down.
     */
    @Test
    public void logsOnReconnectsAndResendsWhatWasQueuedWhileDown() throws Exception {
        ServerSocket acceptor = listen();
        int bind_port = freePort();
        Properties config = clientConfig(acceptor.getLocalPort());
        // reset_sequence puts ResetSeqNumFlag on this first Logon; the reconnect below shows it is
        // not set again.
        config.putAll(props("username", "user", "password", "secret", "raw_logon_data", "RAW",
            "bind_address", "127.0.0.1", "bind_port", String.valueOf(bind_port), "reset_sequence", "true"));
        FixFileSession store = new FixFileSession(workFile("initiator").getPath());
        Recorder inbound = new Recorder();
        store.addInboundListener(inbound);
        startDistribution(store);
        Connections connections = new Connections();
        startClient(store, config, connections);

        FixMessage[] logon = new FixMessage[1];
        Peer peer = acceptSession(acceptor, logon, null);
        assertEquals(bind_port, peer.socket.getPort());
        assertEquals(1, logon[0].getSequenceNumber());
        assertTrue(logon[0].getFlag(FixTag.RESET_SEQUENCE));
        assertEquals("1", logon[0].getValue(FixTag.HEART_BEAT_INTERVAL));
        assertEquals("user", logon[0].getValue(FixTag.USERNAME));
        assertEquals("secret", logon[0].getValue(FixTag.PASSWORD));
        assertEquals("RAW", logon[0].getValue(FixTag.RAW_DATA));
        // Three is the length of "RAW".
        assertEquals("3", logon[0].getValue(FixTag.RAW_DATA_LENGTH));
        // a length field comes right before its data field
        String wire = logon[0].toString();
        assertTrue(wire.contains("|RawDataLength=3|RawData=RAW|"));
        connections.await("up");
        assertTrue(client.isUp());
        // The acceptor's heartbeat reaches the store's inbound listener, which shows inbound
        // delivery works once logged on.
        inbound.next(FixMessageType.HEARTBEAT);

        peer.close();
        connections.await("down");
        long down = System.currentTimeMillis();
        FixMessage order = new FixMessage(FixMessageType.NEW_ORDER_SINGLE);
        order.addField(FixTag.CLIENT_ORDER_ID, "Q1");
        client.sendMessage(order);
        // The order is numbered even though no connection is up, and the number can be read back
        // right after sendMessage.
        int queued = order.getSequenceNumber();

        peer = acceptSession(acceptor, logon, peer);
        assertTrue(System.currentTimeMillis() - down >= 250);
        // the session came up once, so the reconnect keeps the sequences
        assertFalse(logon[0].getFlag(FixTag.RESET_SEQUENCE));
        // The queued order used its number, so the Logon takes the next one: if queued is 3, the
        // Logon is 4.
        assertEquals(queued + 1, logon[0].getSequenceNumber());
        connections.await("up");

        // Asks for exactly the queued number; the client answers with a PossDup copy that keeps
        // that number.
        peer.send(FixMessageType.RESEND_REQUEST, FixTag.BEGIN_SEQUENCE, queued, FixTag.END_SEQUENCE, queued);
        FixMessage copy = peer.expect(FixMessageType.NEW_ORDER_SINGLE);
        assertEquals(queued, copy.getSequenceNumber());
        assertEquals("Q1", copy.getValue(FixTag.CLIENT_ORDER_ID));
        assertTrue(copy.getFlag(FixTag.POSSIBLE_DUPLICATE));

        client.finish();
        // finish sends a Logout with the text "session stopped" before the client reports it is
        // stopped.
        assertEquals("session stopped", peer.expect(FixMessageType.LOGOUT).getValue(FixTag.TEXT));
        assertTrue(client.isStopped());
        acceptor.close();
    }

    /**
     * An order that has expired by the time it is resent goes out as a gap fill, and the store
     * reports it as expired.
     */
    @Test
    public void expiredMessageIsReplacedByGapFillOnResend() throws Exception {
        ServerSocket acceptor = listen();
        FixFileSession store = new FixFileSession(workFile("expiry").getPath());
        Recorder inbound = new Recorder();
        Recorder expired = new Recorder();
        store.addInboundListener(inbound);
        store.addExpiredListener(expired);
        startDistribution(store);
        Connections connections = new Connections();
        startClient(store, clientConfig(acceptor.getLocalPort()), connections);

        FixMessage[] logon = new FixMessage[1];
        Peer peer = acceptSession(acceptor, logon, null);
        connections.await("up");
        inbound.next(FixMessageType.HEARTBEAT);
        peer.close();
        connections.await("down");

        FixMessage order = new FixMessage(FixMessageType.NEW_ORDER_SINGLE);
        order.addField(FixTag.CLIENT_ORDER_ID, "X1");
        // One millisecond in the past, so the order is already expired when it is handed to the
        // client.
        order.setExpiration(System.currentTimeMillis() - 1);
        client.sendMessage(order);
        int queued = order.getSequenceNumber();

        peer = acceptSession(acceptor, logon, peer);
        peer.send(FixMessageType.RESEND_REQUEST, FixTag.BEGIN_SEQUENCE, queued, FixTag.END_SEQUENCE, queued);
        // Instead of the order, the resend yields a gap fill at its number: for queued 3 the fill
        // has MsgSeqNum 3 and NewSeqNo 4.
        FixMessage fill = peer.expect(FixMessageType.SEQUENCE_RESET);
        assertEquals(queued, fill.getSequenceNumber());
        assertEquals(queued + 1, fill.getIntValue(FixTag.NEW_SEQUENCE_NUMBER));
        assertTrue(fill.getFlag(FixTag.GAP_FILL_FLAG));
        // The fill carries the client's own header values, just as a regular outbound message
        // would.
        assertEquals("CLI", fill.getValue(FixTag.SENDER_COMP_ID));
        assertEquals("FIX.4.2", fill.getValue(FixTag.BEGIN_STRING));
        assertEquals("X1", expired.next(FixMessageType.NEW_ORDER_SINGLE).getValue(FixTag.CLIENT_ORDER_ID));
        acceptor.close();
    }

    /**
     * Runs two client sessions against a real FixServer over one client file, to show that the
     * reset happens only on the first.
     */
    @Test
    public void newFileStoresResetOnceAndLaterSessionsGoOn() throws Exception {
        FixFileSession server_store = new FixFileSession(workFile("server").getPath());
        // A Recorder is attached so that the server store has an inbound listener.
        server_store.addInboundListener(new Recorder());
        startDistribution(server_store);
        Controller controller = new Controller(server_store);
        int port = startServer(controller, props("local_id", "SRV"));
        FixFileSession store = new FixFileSession(workFile("client").getPath());
        Recorder inbound = new Recorder();
        store.addInboundListener(inbound);
        startDistribution(store);

        Connections first = new Connections();
        startClient(store, clientConfig(port), first);
        first.await("up");
        // On a fresh file, the server's first Logon reaches the client store as number 1.
        assertEquals(1, inbound.next(FixMessageType.LOGON).getSequenceNumber());
        client.finish();
        // Blocks until the server has seen the first connection drop, so the second session does
        // not overlap it.
        controller.drops.take();
        // The client's outbound number after the first session, compared once the second session
        // has logged on.
        int sent = store.loadOutboundSequence();

        // the server's Logout never reached the client store, so this logon starts with a resend;
        // the server's Logon is awaited, not connection-up, since a resend can gap-fill the
        // heartbeat that answers the client's test request
        startClient(store, clientConfig(port), new Connections());
        FixMessage logon = inbound.next(FixMessageType.LOGON);
        assertTrue(logon.getSequenceNumber() > 1);
        assertFalse(logon.getFlag(FixTag.RESET_SEQUENCE));
        assertTrue(store.loadOutboundSequence() > sent);
    }
}
