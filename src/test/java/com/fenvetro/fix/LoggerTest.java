package com.fenvetro.fix;

import com.fenvetro.fix.FixTestSupport.Controller;
import com.fenvetro.fix.FixTestSupport.Peer;
import com.fenvetro.fix.FixTestSupport.Recorder;
import com.fenvetro.fix.toolkit.logger.CompatibleFixLoggerFactory;
import com.fenvetro.fix.toolkit.logger.DefaultFixLoggerFactory;
import com.fenvetro.fix.toolkit.logger.FixLoggerFactory;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Test;

import static com.fenvetro.fix.FixTestSupport.*;
import static org.junit.Assert.*;

/**
 * Message logging through the pluggable logger factory, over 127.0.0.1.
 */
public class LoggerTest {

    /**
     * Filled by the appender, which may run on the session's threads, and read by logged; both
     * lock this list.
     */
    private final List lines = new ArrayList();
    /**
     * The session loggers checked below are children of this name, so their events reach an
     * appender added here.
     */
    private final Logger parent = Logger.getLogger("com.fenvetro.fix.FixMessageLogger");
    private final AppenderSkeleton appender = new AppenderSkeleton() {
        protected void append(LoggingEvent event) {
            synchronized (lines) {
                // The logger name and the rendered text are joined by a space, which logged relies
                // on to tell them apart.
                lines.add(event.getLoggerName() + " " + event.getRenderedMessage());
            }
        }

        public void close() {
        }

        public boolean requiresLayout() {
            return false;
        }
    };

    @After
    public void tearDown() {
        FixLoggerFactory.setFixLoggerFactory(new CompatibleFixLoggerFactory());
        parent.removeAppender(appender);
        shutdownServers();
    }

    @Test
    public void defaultLoggerLogsMessagesButExcludedTypes() throws Exception {
        FixLoggerFactory.setFixLoggerFactory(new DefaultFixLoggerFactory());
        // INFO or higher events from the message loggers pass the level check.
        parent.setLevel(Level.INFO);
        parent.addAppender(appender);
        FixInMemorySession store = new FixInMemorySession();
        Recorder recorder = new Recorder();
        store.addInboundListener(recorder);
        startDistribution(store);
        // no_log_messages lists HeartBeat, so heartbeats are excluded in both directions, as the
        // last two asserts check.
        int port = startServer(new Controller(store), props("local_id", "SRV", "no_log_messages", "HeartBeat"));

        Peer peer = new Peer(new Socket("127.0.0.1", port), "LOGCLI", "SRV");
        peer.logon(true);
        peer.send(FixMessageType.TEST_REQUEST, FixTag.TEST_REQUEST_ID, "T");
        peer.expect(FixMessageType.HEARTBEAT);
        FixMessage unknown = new FixMessage();
        unknown.addField(FixTag.MESSAGE_TYPE, "ZZ");
        // An unknown type "ZZ" draws a Reject, yet the message itself is still logged as received.
        peer.send(unknown);
        peer.expect(FixMessageType.REJECT);
        peer.send(FixMessageType.NEW_ORDER_SINGLE, FixTag.CLIENT_ORDER_ID, "L1");
        recorder.next(FixMessageType.NEW_ORDER_SINGLE);
        store.sendMessage(new FixMessage(FixMessageType.EXECUTION_REPORT));
        peer.expect(FixMessageType.EXECUTION_REPORT);

        // The parent's name extended by the client's comp id "LOGCLI" and a direction suffix.
        String got = "com.fenvetro.fix.FixMessageLogger.LOGCLI..got";
        String send = "com.fenvetro.fix.FixMessageLogger.LOGCLI..send";
        assertTrue(logged(got, "|MsgType=NewOrderSingle|"));
        assertTrue(logged(got, "|MsgType=ZZ|"));
        assertTrue(logged(send, "|MsgType=Reject|"));
        assertTrue(logged(send, "|MsgType=ExecutionReport|"));
        assertFalse(logged(got, "|MsgType=HeartBeat|"));
        assertFalse(logged(send, "|MsgType=HeartBeat|"));
    }

    private boolean logged(String logger, String text) {
        synchronized (lines) {
            for (int i = 0; i < lines.size(); i++) {
                String line = (String) lines.get(i);
                // Matching the name followed by a space keeps a longer logger name with the same
                // prefix from counting.
                if (line.startsWith(logger + " ") && line.contains(text))
                    return true;
            }
        }
        // False when no captured line matches, including when nothing was captured.
        return false;
    }
}
