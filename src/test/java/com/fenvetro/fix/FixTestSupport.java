/*
 * Helpers shared by the FIX tests: unique work files, Properties built from pairs, servers started
 * on free loopback ports and shut down together, daemon distribution threads, and a raw FIX Peer
 * that writes and reads messages itself. Controller, Recorder and Connections pass what the
 * library calls into them onto blocking queues, so a test thread can wait on them with a timeout.
 * startServer adds to the static servers list, which shutdownServers empties, so tests call
 * shutdownServers in teardown.
 */
package com.fenvetro.fix;

import com.fenvetro.fix.toolkit.FixInput;
import com.fenvetro.fix.toolkit.FixOutput;
import com.fenvetro.fix.toolkit.FixSession;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/**
 * Test support: work files, configuration, a scripted FIX peer on 127.0.0.1 and recording
 * listeners.
 */
public class FixTestSupport {

    /**
     * The nanoTime suffix gives each call a new name, so tests and rounds do not reuse files.
     */
    static File workFile(String name) {
        File dir = new File("target/test-work");
        dir.mkdirs();
        return new File(dir, name + "-" + System.nanoTime());
    }

    /**
     * Pairs run key then value; an odd count throws ArrayIndexOutOfBoundsException on the last
     * key.
     */
    static Properties props(String... pairs) {
        Properties p = new Properties();
        for (int i = 0; i < pairs.length; i += 2)
            p.setProperty(pairs[i], pairs[i + 1]);
        return p;
    }

    /** A message as it arrives from the wire. */
    static FixMessage received(FixMessageType type, int sequence) {
        // Builds an inbound-looking message with only a sequence number, begin string, body length
        // and normalized fields, such as the one AcceptorTest marks processed in a store.
        FixMessage m = new FixMessage(type);
        m.addField(FixTag.SEQUENCE_NUMBER, sequence);
        m.setProtocol("FIX.4.2");
        m.setBodyLength();
        m.normalize();
        return m;
    }

    static ServerSocket listen() throws IOException {
        // Port 0 lets the system pick a free port, bound to loopback only, with a backlog of 5.
        return new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
    }

    /**
     * Closes the socket and returns the port it held, for startServer to bind again.
     */
    static int freePort() throws IOException {
        ServerSocket s = listen();
        s.close();
        return s.getLocalPort();
    }

    static Thread start(Runnable r) {
        Thread t = new Thread(r);
        // A daemon thread, so one still blocked when a test ends does not hold the JVM open.
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Starts a FixServer on a free port of 127.0.0.1 and returns the port. */
    static int startServer(SessionController controller, Properties config) throws Exception {
        // The caller's Properties change in place: bind address and port are always overwritten,
        // and no_dump becomes true unless it was given.
        int port = freePort();
        config.setProperty("bind_address", "127.0.0.1");
        config.setProperty("bind_port", String.valueOf(port));
        if (null == config.getProperty("no_dump"))
            config.setProperty("no_dump", "true");
        FixServer server = new FixServer(controller, new FixServerData(config));
        start(server);
        servers.add(server);
        // Probes with a plain connection every 20 ms for up to 100 tries, about two seconds, and
        // returns once the server accepts; the probe is itself a connection the server sees.
        for (int i = 0; i < 100; i++) {
            try {
                new Socket("127.0.0.1", port).close();
                return port;
            } catch (IOException e) {
                Thread.sleep(20);
            }
        }
        throw new IOException("server did not start");
    }

    static final List servers = new ArrayList();

    /**
     * Clearing the list makes a second call do nothing, as when tearDown runs after a test already
     * shut down.
     */
    static void shutdownServers() {
        for (int i = 0; i < servers.size(); i++)
            ((FixServer) servers.get(i)).shutdown();
        servers.clear();
    }

    /**
     * Initiator settings that pair with startServer's acceptor under local_id SRV on the given
     * port.
     */
    static Properties clientConfig(int port) {
        return props("destination_address", "127.0.0.1", "destination_port", String.valueOf(port),
            "sender_id", "CLI", "target_id", "SRV", "fix_version", "FIX.4.2",
            "heartbeat_interval", "1000", "reconnect_interval", "300", "no_dump", "true");
    }

    /**
     * Runs the store's distribute loop on a daemon thread and returns that thread.
     */
    static Thread startDistribution(final FixPersistentSession store) {
        return start(new Runnable() {
            public void run() {
                store.distribute();
            }
        });
    }

    /** A controller that hands every logon the same store and counts the dropped sessions. */
    static class Controller implements SessionController {
        final FixPersistentSession store;
        final BlockingQueue logons = new LinkedBlockingQueue();
        final BlockingQueue drops = new LinkedBlockingQueue();

        Controller(FixPersistentSession store) {
            this.store = store;
        }

        /**
         * Every logon is queued for the test and answered with the one store, with no check of
         * comp ids.
         */
        public FixPersistentSession authenticate(FixMessage login_msg, InetAddress addr, FixSession session) {
            logons.add(login_msg);
            return store;
        }

        public void drop(FixSession session) {
            drops.add(session);
        }
    }

    /** Inbound listener that keeps every message it is given. */
    static class Recorder implements MessageListener {
        final BlockingQueue messages = new LinkedBlockingQueue();

        public int process(FixMessage[] batch) {
            for (int i = 0; i < batch.length; i++)
                messages.add(batch[i]);
            return batch.length;
        }

        /** Waits for the next message of the given type, passing over others. */
        FixMessage next(FixMessageType type) throws InterruptedException {
            // Waits at most five seconds in total and discards messages of other types; on timeout
            // the test fails, so the return after fail is never reached.
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                // Near the deadline the remaining time can reach zero or less, and poll then
                // returns at once with a queued message or null.
                FixMessage m = (FixMessage) messages.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                if (m != null && m.getType() == type)
                    return m;
            }
            fail("no " + type + " received");
            return null;
        }
    }

    /** Connection listener that records the events. */
    static class Connections implements ConnectionListener {
        final BlockingQueue events = new LinkedBlockingQueue();

        public void connectionEstablished(SocketAddress peer) {
            events.add("up");
        }

        public void connectionDropped(Throwable e) {
            events.add("down");
        }

        void await(String event) throws InterruptedException {
            // Fails unless the named event is the next one within ten seconds; a missing event
            // polls as null.
            assertEquals(event, events.poll(10, TimeUnit.SECONDS));
        }
    }

    /** A scripted counterparty writing and reading raw FIX on one socket. */
    static class Peer {
        final Socket socket;
        final FixInput input;
        final FixOutput output;
        final String sender;
        final String target;
        int sequence = 0;

        Peer(Socket socket, String sender, String target) throws IOException {
            this.socket = socket;
            this.sender = sender;
            this.target = target;
            // Reads on this socket block at most five seconds, which bounds both expect and
            // closed.
            socket.setSoTimeout(5000);
            input = new FixInput(socket.getInputStream(), null);
            output = new FixOutput(socket.getOutputStream());
        }

        static Peer connect(int port) throws IOException {
            return new Peer(new Socket("127.0.0.1", port), "CLI", "SRV");
        }

        /**
         * Logs on with HeartBtInt 1 and the given ResetSeqNumFlag, reads the answer and answers the
         * acceptor's test request.
         */
        FixMessage logon(boolean reset) throws Exception {
            FixMessage logon = new FixMessage(FixMessageType.LOGON);
            logon.addField(FixTag.HEART_BEAT_INTERVAL, 1);
            logon.addField(FixTag.RESET_SEQUENCE, reset);
            send(logon);
            FixMessage answer = expect(FixMessageType.LOGON);
            FixMessage test = expect(FixMessageType.TEST_REQUEST);
            send(FixMessageType.HEARTBEAT, FixTag.TEST_REQUEST_ID, test.getValue(FixTag.TEST_REQUEST_ID));
            return answer;
        }

        /** Sends with the next sequence number, unless the message carries its own. */
        FixMessage send(FixMessage m) throws IOException {
            // For example, with sequence at 0 the first send carries 1; a message with its own
            // number keeps it and leaves the counter unchanged.
            if (!m.hasField(FixTag.SEQUENCE_NUMBER))
                m.addField(FixTag.SEQUENCE_NUMBER, ++sequence);
            m.addField(FixTag.SENDER_COMP_ID, sender);
            m.addField(FixTag.TARGET_COMP_ID, target);
            // Sending time, begin string and body length are set after the header ids, then
            // normalize runs before the message is written.
            m.setSendingTime();
            m.setProtocol("FIX.4.2");
            m.setBodyLength();
            m.normalize();
            output.writeMessage(m);
            return m;
        }

        FixMessage send(FixMessageType type, Object... tags_and_values) throws IOException {
            FixMessage m = new FixMessage(type);
            // Arguments alternate tag and value, and each value is written as String.valueOf, so
            // numbers and booleans go out as their text.
            for (int i = 0; i < tags_and_values.length; i += 2)
                m.addField((FixTag) tags_and_values[i], String.valueOf(tags_and_values[i + 1]));
            return send(m);
        }

        FixMessage read() throws Exception {
            return input.readMessage();
        }

        /** Reads up to the next message of the type, answering test requests on the way. */
        FixMessage expect(FixMessageType type) throws Exception {
            // A null read means the stream ended before the type arrived and fails the test; other
            // messages are dropped, after a TestRequest is answered with a Heartbeat echoing its
            // TestReqID.
            while (true) {
                FixMessage m = read();
                assertNotNull("stream ended before " + type, m);
                if (m.getType() == type)
                    return m;
                if (m.getType() == FixMessageType.TEST_REQUEST)
                    send(FixMessageType.HEARTBEAT, FixTag.TEST_REQUEST_ID, m.getValue(FixTag.TEST_REQUEST_ID));
            }
        }

        /** True when the other side closes the connection within the socket timeout. */
        boolean closed() {
            try {
                // Drains messages until the stream ends; a read timeout means the peer kept the
                // socket open and gives false, while any other exception counts as closed.
                while (read() != null)
                    ;
                return true;
            } catch (Exception e) {
                return !(e instanceof java.net.SocketTimeoutException);
            }
        }

        void close() throws IOException {
            socket.close();
        }
    }
}
