/*
 * Tests the FixServer acceptor by driving it with a scripted Peer over 127.0.0.1. The tests cover
 * logon answers, delivery to the store's listeners, logout and drop, refusals, and the sequence
 * check on logon. Each test starts its server through startServer, which records it, and tearDown
 * shuts every recorded server down.
 */
package com.fenvetro.fix;

import com.fenvetro.fix.FixTestSupport.Controller;
import com.fenvetro.fix.FixTestSupport.Peer;
import com.fenvetro.fix.FixTestSupport.Recorder;
import com.fenvetro.fix.toolkit.FixSession;

import java.net.InetAddress;
import java.net.Socket;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import static com.fenvetro.fix.FixTestSupport.*;
import static org.junit.Assert.*;

/**
 * The acceptor, with a scripted client over 127.0.0.1.
 */
public class AcceptorTest {

    @After
    public void tearDown() {
        shutdownServers();
    }

    @Test
    public void acceptsLogonDeliversMessagesAndLogsOut() throws Exception {
        // The recorder is added and distribution started before the server, so both are in place
        // for the first inbound message.
        FixInMemorySession store = new FixInMemorySession();
        Recorder recorder = new Recorder();
        store.addInboundListener(recorder);
        startDistribution(store);
        Controller controller = new Controller(store);
        int port = startServer(controller, props("local_id", "SRV"));

        Peer peer = Peer.connect(port);
        // Peer.logon asks for a reset; the answer must be numbered 1 and carry the flag back, with
        // the comp ids swapped and the FIX.4.2 begin string.
        FixMessage answer = peer.logon(true);
        assertEquals("SRV", answer.getValue(FixTag.SENDER_COMP_ID));
        assertEquals("CLI", answer.getValue(FixTag.TARGET_COMP_ID));
        assertEquals("FIX.4.2", answer.getValue(FixTag.BEGIN_STRING));
        assertEquals(1, answer.getSequenceNumber());
        assertTrue(answer.getFlag(FixTag.RESET_SEQUENCE));
        // The controller's authenticate received the client's logon.
        assertEquals("CLI", ((FixMessage) controller.logons.poll()).getValue(FixTag.SENDER_COMP_ID));

        peer.send(FixMessageType.NEW_ORDER_SINGLE, FixTag.CLIENT_ORDER_ID, "A1");
        // next waits up to five seconds and skips messages of other types.
        assertEquals("A1", recorder.next(FixMessageType.NEW_ORDER_SINGLE).getValue(FixTag.CLIENT_ORDER_ID));

        peer.send(FixMessageType.LOGOUT);
        peer.expect(FixMessageType.LOGOUT);
        // After answering the Logout, the acceptor closes the socket and reports the drop to the
        // controller.
        assertTrue(peer.closed());
        assertNotNull(controller.drops.poll(5, TimeUnit.SECONDS));

        // Shutting down here lets the test check that the port stops accepting; shutdownServers
        // clears its list, so tearDown's later call does nothing more. The 200 ms pause lets the
        // listening socket close.
        shutdownServers();
        Thread.sleep(200);
        try {
            new Socket("127.0.0.1", port).close();
            fail("server still accepts after shutdown");
        } catch (java.io.IOException expected) {
        }
    }

    @Test
    public void refusesFirstMessageOtherThanLogonAndClosesAtLogonTimeout() throws Exception {
        Controller controller = new Controller(new FixInMemorySession());
        // logon_timeout 300 closes a connection that sends nothing.
        int port = startServer(controller, props("local_id", "SRV", "logon_timeout", "300"));

        Peer peer = Peer.connect(port);
        // A Heartbeat as the first message is answered with a Logout whose Text contains must be
        // logon, then the connection closes.
        peer.send(FixMessageType.HEARTBEAT);
        assertTrue(peer.expect(FixMessageType.LOGOUT).getValue(FixTag.TEXT).contains("must be logon"));
        assertTrue(peer.closed());

        Peer silent = Peer.connect(port);
        long start = System.currentTimeMillis();
        assertTrue(silent.closed());
        // The close must come within three seconds of connecting, ten times the configured
        // logon_timeout.
        assertTrue(System.currentTimeMillis() - start < 3000);
        // Neither connection got as far as authenticate.
        assertTrue(controller.logons.isEmpty());
    }

    @Test
    public void clientSessionControllerContextGivesHeaderAndProperties() throws Exception {
        final FixInMemorySession store = new FixInMemorySession();
        final FixHeaderData header = new FixHeaderData();
        header.sender_id = "GATEWAY";
        // The context's header and properties replace the server's own, so SenderCompID comes from
        // the header rather than local_id SRV, and use_reset_flag false drops ResetSeqNumFlag from
        // the answer although the peer asked for a reset.
        int port = startServer(new ClientController(store, header, props("use_reset_flag", "false")),
            props("local_id", "SRV"));

        FixMessage answer = Peer.connect(port).logon(true);
        assertEquals("GATEWAY", answer.getValue(FixTag.SENDER_COMP_ID));
        assertFalse(answer.hasField(FixTag.RESET_SEQUENCE));
    }

    @Test
    public void checkCompIdRefusesAnotherCounterparty() throws Exception {
        // With check_compid, the header expects the counterparty OTHER while Peer sends as CLI, so
        // the logon is refused with this Logout and the socket is closed.
        FixHeaderData header = new FixHeaderData();
        header.sender_id = "SRV";
        header.target_id = "OTHER";
        header.check_compid = true;
        int port = startServer(new ClientController(new FixInMemorySession(), header, null), props("local_id", "SRV"));

        Peer peer = Peer.connect(port);
        FixMessage logon = new FixMessage(FixMessageType.LOGON);
        logon.addField(FixTag.HEART_BEAT_INTERVAL, 1);
        peer.send(logon);
        assertEquals("Could not authenticate session", peer.expect(FixMessageType.LOGOUT).getValue(FixTag.TEXT));
        assertTrue(peer.closed());
    }

    @Test
    public void resetsOnlyOnFlagAndRefusesAnOldLogonSequence() throws Exception {
        // The file store is reset, sends two heartbeats and marks an inbound message numbered 5 as
        // processed, so the next inbound number it expects is 6.
        FixFileSession store = new FixFileSession(workFile("acceptor").getPath());
        store.reset();
        store.sendMessage(new FixMessage(FixMessageType.HEARTBEAT));
        store.sendMessage(new FixMessage(FixMessageType.HEARTBEAT));
        store.setProcessed(new FixMessage[] {received(FixMessageType.HEARTBEAT, 5)}, store.getSequenceId());
        int port = startServer(new Controller(store), props("local_id", "SRV"));

        Peer old = Peer.connect(port);
        // send pre-increments the counter, so this logon goes out numbered 5, with no
        // ResetSeqNumFlag.
        old.sequence = 4;
        FixMessage logon = new FixMessage(FixMessageType.LOGON);
        logon.addField(FixTag.HEART_BEAT_INTERVAL, 1);
        old.send(logon);
        assertTrue(old.expect(FixMessageType.LOGOUT).getValue(FixTag.TEXT).startsWith("Wrong logon seqNum: 5 (expected: 6)"));

        // A logon with the reset flag on the same store is then accepted and answered with number
        // 1.
        Peer peer = Peer.connect(port);
        assertEquals(1, peer.logon(true).getSequenceNumber());
    }

    /**
     * Adds to Controller a context for each authenticated client: a new FixSessionContext over the
     * shared store with the test's header and properties, which may be null.
     */
    private static class ClientController extends Controller implements ClientSessionController {
        private final FixHeaderData header;
        private final Properties properties;

        ClientController(FixPersistentSession store, FixHeaderData header, Properties properties) {
            super(store);
            this.header = header;
            this.properties = properties;
        }

        public FixSessionContext authenticateClient(FixMessage logon, InetAddress remote_address, FixSession session) {
            return new FixSessionContext(store, header, properties);
        }
    }
}
