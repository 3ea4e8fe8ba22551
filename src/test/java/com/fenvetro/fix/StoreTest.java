/*
 * Tests drive the file-backed and in-memory message stores through their public calls and their
 * listeners, and check the results through the same store or a reopened one. Several tests pass
 * the store to startDistribution and then wait on Recorder listeners or latches, so their
 * assertions depend on a background thread delivering inbound and expired messages. The file tests
 * reopen the same work file to check that the sequence id, both sequence numbers, the stored
 * messages and the reset state survive a close, and that bad version headers are refused with
 * exact messages. The other tests call processInbound directly, so the listeners run on the
 * calling thread.
 */
package com.fenvetro.fix;

import com.fenvetro.fix.FixTestSupport.Recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static com.fenvetro.fix.FixTestSupport.*;
import static org.junit.Assert.*;

/**
 * The message stores and their listeners.
 */
public class StoreTest {

    @Test
    public void fileStoreKeepsRecordsAndARestoredFileGoesOn() throws Exception {
        String path = workFile("store").getPath();
        FixFileSession store = new FixFileSession(path);
        Recorder inbound = new Recorder();
        Recorder expired = new Recorder();
        store.addInboundListener(inbound);
        store.addExpiredListener(expired);
        startDistribution(store);
        // A new file asks for a reset, and after reset() it no longer does.
        assertTrue(store.shouldReset());
        store.reset();
        assertFalse(store.shouldReset());
        for (int i = 0; i < 3; i++)
            store.sendMessage(new FixMessage(FixMessageType.HEARTBEAT));
        // The order carries sequence 5, so once it is stored the inbound sequence must read 5.
        FixMessage order = received(FixMessageType.NEW_ORDER_SINGLE, 5);
        store.messageReceived(order);
        assertSame(order, inbound.next(FixMessageType.NEW_ORDER_SINGLE));
        // the distributing thread stores the message after its listeners have it
        for (int i = 0; i < 500 && store.loadInboundSequence() != 5; i++)
            Thread.sleep(10);
        // Message 3 is the last of the three heartbeats, and the expired listener must receive it
        // with that same sequence number.
        store.markMessageExpired(store.loadMessage(3));
        assertEquals(3, expired.next(FixMessageType.HEARTBEAT).getSequenceNumber());
        store.close();

        // Record lines start with a one-letter tag and a space, and every other line is skipped.
        // The expected list follows the calls in order: the header, the reset, three sends, the
        // received order and the expiry.
        List records = new ArrayList();
        for (String line : Files.readAllLines(new File(path).toPath()))
            if (line.length() > 1 && line.charAt(1) == ' ')
                records.add(line.substring(0, 1));
        assertEquals("[V, R, O, O, O, I, E]", records.toString());

        // Reopening reads the records back: the sequence id, both counters and the three sent
        // messages must return, and message 4 was never stored.
        FixFileSession reopened = new FixFileSession(path);
        assertFalse(reopened.shouldReset());
        assertEquals(store.getSequenceId(), reopened.getSequenceId());
        assertEquals(3, reopened.loadOutboundSequence());
        assertEquals(5, reopened.loadInboundSequence());
        FixPersistentSession.MessageRange range = reopened.loadMessages(1);
        assertEquals(3, range.getEndSequence());
        assertEquals(3, range.getMessages().size());
        for (int sequence = 1; sequence <= 3; sequence++)
            assertEquals(sequence, reopened.loadMessage(sequence).getSequenceNumber());
        assertNull(reopened.loadMessage(4));
        // Sending after the reopen continues the numbering from 3, so the new heartbeat takes 4.
        reopened.sendMessage(new FixMessage(FixMessageType.HEARTBEAT));
        assertEquals(4, reopened.loadOutboundSequence());
        reopened.reset();
        reopened.close();

        // The reset written just before the close outweighs the earlier records, so this third
        // open starts both counters at 0 and holds no messages.
        FixFileSession after_reset = new FixFileSession(path);
        assertEquals(0, after_reset.loadOutboundSequence());
        assertEquals(0, after_reset.loadInboundSequence());
        assertTrue(after_reset.loadMessages(1).getMessages().isEmpty());
    }

    @Test
    public void reopensAFileWhoseLastInboundRecordWasCutShort() throws Exception {
        String path = workFile("cut").getPath();
        FixFileSession store = new FixFileSession(path);
        store.reset();
        // setProcessed with the current sequence id writes an inbound record for order 5.
        store.setProcessed(new FixMessage[] {received(FixMessageType.NEW_ORDER_SINGLE, 5)}, store.getSequenceId());
        store.close();
        // the record's date line was written, its message was not
        FileOutputStream os = new FileOutputStream(path, true);
        // The stream is opened in append mode, which keeps the earlier records. The reopened file
        // must ignore this dangling line, so the inbound sequence stays at 5.
        os.write("I 13.12.2026 07:00:00 +0000\n".getBytes());
        os.close();
        assertEquals(5, new FixFileSession(path).loadInboundSequence());
    }

    @Test
    public void refusesAFileOfAnotherVersion() throws Exception {
        // Each case pairs the expected FixFormatException message with a one-line file. The header
        // is V followed by the major and minor version, and the reader needs 2 and 1.
        String[][] cases = {
            {"Not a fix file", "X 2 1\n"},
            {"Major version mismatch. Need version 2", "V 3 1\n"},
            {"Minor version mismatch. Need version 1", "V 2 2\n"},
            {"Illegal version format", "V 2\n"},
        };
        for (int i = 0; i < cases.length; i++) {
            File file = workFile("version");
            // The stream is not opened in append mode, so the file holds only this case's header.
            FileOutputStream os = new FileOutputStream(file);
            os.write(cases[i][1].getBytes());
            os.close();
            try {
                new FixFileSession(file.getPath());
                fail(cases[i][0]);
            } catch (FixFormatException e) {
                assertEquals(cases[i][0], e.getMessage());
            }
        }
    }

    @Test
    public void synchronousListenerGetsTheUnprocessedRestAgain() throws Exception {
        final int[] failures = {0};
        // The anonymous subclass overrides the failure hook to count how often the store reports a
        // batch that was only partly processed.
        FixFileSession store = new FixFileSession(workFile("retry").getPath()) {
            protected void onInboundProcessingFailure() {
                failures[0]++;
            }
        };
        final List batches = new ArrayList();
        store.addInboundListener(new MessageListener() {
            public int process(FixMessage[] messages) {
                batches.add(messages.length);
                // The return value is the number of messages handled. The first call handles 1 of
                // 2, so the store must deliver the remaining message again. That gives batches [2,
                // 1], one failure and inbound sequence 2.
                return batches.size() == 1 ? 1 : messages.length;
            }
        });
        store.messageReceived(received(FixMessageType.NEW_ORDER_SINGLE, 1));
        store.messageReceived(received(FixMessageType.NEW_ORDER_SINGLE, 2));
        store.processInbound();
        assertEquals("[2, 1]", batches.toString());
        assertEquals(1, failures[0]);
        assertEquals(2, store.loadInboundSequence());
    }

    @Test
    public void interruptedDistributionStopsInItsRetryPause() throws Exception {
        FixInMemorySession store = new FixInMemorySession();
        final CountDownLatch failed = new CountDownLatch(1);
        // Returning 0 means nothing was processed, so the distributing thread keeps the message
        // and pauses before it tries again.
        store.addInboundListener(new MessageListener() {
            public int process(FixMessage[] messages) {
                failed.countDown();
                return 0;
            }
        });
        store.messageReceived(received(FixMessageType.NEW_ORDER_SINGLE, 1));
        Thread distributor = startDistribution(store);
        assertTrue(failed.await(5, TimeUnit.SECONDS));
        // An interrupt arriving during that pause must end the thread within 2 seconds.
        distributor.interrupt();
        distributor.join(2000);
        assertFalse(distributor.isAlive());
    }

    @Test
    public void loadMessagesWhileSendingGivesWholeSnapshots() throws Exception {
        final FixInMemorySession store = new FixInMemorySession();
        // The sender adds three times MAX_QUEUE_SIZE heartbeats while this thread keeps taking
        // snapshots. Each snapshot must hold consecutive sequence numbers, never a gap or a repeat
        // from a send that is half applied.
        Thread sender = start(new Runnable() {
            public void run() {
                for (int i = 0; i < 3 * AbstractPersistentSession.MAX_QUEUE_SIZE; i++)
                    store.sendMessage(new FixMessage(FixMessageType.HEARTBEAT));
            }
        });
        while (sender.isAlive()) {
            List messages = store.loadMessages(1).getMessages();
            for (int i = 1; i < messages.size(); i++)
                assertEquals(((FixMessage) messages.get(i - 1)).getSequenceNumber() + 1,
                    ((FixMessage) messages.get(i)).getSequenceNumber());
        }
    }

    @Test
    public void asynchronousListenersStoreWhatTheyMarkProcessed() throws Exception {
        final FixFileSession store = new FixFileSession(workFile("async").getPath());
        final List seen = new ArrayList();
        // This listener also receives the sequence id with each batch. After it is added, the
        // store refuses a Recorder with IllegalStateException, because the two kinds cannot be
        // mixed.
        store.addInboundListener(new FixMessageListener() {
            public void process(FixMessage[] messages, String sequence_id) {
                seen.add(messages[0]);
                seen.add(sequence_id);
            }
        });
        try {
            store.addInboundListener(new Recorder());
            fail("synchronous and asynchronous listeners mixed");
        } catch (IllegalStateException expected) {
        }
        FixMessage order = received(FixMessageType.NEW_ORDER_SINGLE, 4);
        store.messageReceived(order);
        store.processInbound();
        assertEquals(2, seen.size());
        // Asynchronous delivery alone leaves the inbound sequence at 0. Only setProcessed with the
        // id the listener received moves it to 4.
        assertEquals(0, store.loadInboundSequence());
        // An id that differs from the current one is ignored, so the sequence stays at 0.
        store.setProcessed(new FixMessage[] {order}, "another sequence");
        assertEquals(0, store.loadInboundSequence());
        store.setProcessed(new FixMessage[] {order}, (String) seen.get(1));
        assertEquals(4, store.loadInboundSequence());

        // After freezeListeners, any further addInboundListener call throws IllegalStateException.
        store.freezeListeners();
        try {
            store.addInboundListener(new Recorder());
            fail("listener added after freezeListeners");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void inMemoryStoreResetTellsSessionListenersAndRestartsNumbering() throws Exception {
        FixInMemorySession store = new FixInMemorySession();
        final List events = new ArrayList();
        store.addSessionListener(new SessionListener() {
            public boolean shouldReset() {
                return false;
            }

            public void sessionReset() {
                events.add("reset");
            }
        });
        // A new in-memory store asks for a reset even though its session listener answers false.
        assertTrue(store.shouldReset());
        store.sendMessage(new FixMessage(FixMessageType.HEARTBEAT));
        store.sendMessage(new FixMessage(FixMessageType.HEARTBEAT));
        String id = store.getSequenceId();
        // The 2 ms pause comes before a reset whose new sequence id must differ from the old one.
        Thread.sleep(2);
        store.reset();
        assertEquals("[reset]", events.toString());
        assertFalse(id.equals(store.getSequenceId()));
        // The reset drops the stored messages, and the next send is numbered 1 again.
        assertNull(store.loadMessage(2));
        FixMessage m = new FixMessage(FixMessageType.HEARTBEAT);
        store.sendMessage(m);
        assertEquals(1, m.getSequenceNumber());
    }

    @Test
    public void sessionListenerCanAskAReopenedFileForAReset() throws Exception {
        String path = workFile("listener").getPath();
        new FixFileSession(path).reset();
        FixFileSession reopened = new FixFileSession(path);
        assertFalse(reopened.shouldReset());
        // A reopened file that was reset does not ask for a reset by itself, but a session
        // listener returning true makes shouldReset true.
        reopened.addSessionListener(new SessionListener() {
            public boolean shouldReset() {
                return true;
            }

            public void sessionReset() {
            }
        });
        assertTrue(reopened.shouldReset());
    }
}
