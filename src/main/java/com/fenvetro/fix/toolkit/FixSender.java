/*
 * Writes outgoing messages to a FixOutput on its own thread in sequence-number order. The
 * constructor registers the sender as an outbound listener on the session, which delivers batches
 * to process. enqueue replaces an expired message with a gap fill, fills header fields from
 * header_data and finalizes the message before queuing it. The run loop takes the lowest queued
 * message under the queue lock and writes it outside the lock. The queue monitor also guards
 * paused, the stop handshake and last_sent_time.
 */
package com.fenvetro.fix.toolkit;

import com.fenvetro.fix.FixHeaderData;
import com.fenvetro.fix.FixMessage;
import com.fenvetro.fix.FixMessageListener;
import com.fenvetro.fix.FixMessageType;
import com.fenvetro.fix.FixPersistentSession;
import com.fenvetro.fix.FixTag;
import com.fenvetro.fix.toolkit.logger.FixLogger;
import com.fenvetro.fix.toolkit.logger.FixLoggerFactory;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

public class FixSender extends Thread implements FixMessageListener {

	public static final String class_version = "$Id: FixSender.java,v 1.5 2009-09-22 08:12:39 devuser Exp $";
	
	private final FixHeaderData header_data;
	private final FixPersistentSession session;
	private static final Logger log = Logger.getLogger(FixSender.class);
	private final FixLogger message_logger;

	private final FixOutput output;
	/**
	 * Sorted by SequenceMessageComparator, so the first element has the lowest sequence number;
	 * two messages with the same number compare equal, and adding the second leaves the set
	 * unchanged.
	 */
	private final SortedSet queue;

	private long last_sent_time;
	
	private boolean paused = false;

	public FixSender(FixOutput output, FixPersistentSession session,
			FixHeaderData header_data) {
		this(output, session, header_data, FixLoggerFactory.getInstance()
				.create(header_data, null));
	}

	public FixSender(FixOutput output, FixPersistentSession session,
			FixHeaderData header_data, FixLogger message_logger) {
		super("FIX Sender");
		this.message_logger = message_logger;
		this.header_data = header_data;
		this.output = output;
		this.session = session;
		this.queue = new TreeSet(SequenceMessageComparator.COMPARATOR);
		last_sent_time = System.currentTimeMillis();
		session.addOutboundListener(this);
	}

	public long getLastSentTime() {
		synchronized (queue) {
			return last_sent_time;
		}
	}
	
	private volatile boolean stopped = false;
	
    public void run() {
		log.info("sender started");
		try {
			while (!interrupted()) {
				// Wait for and get the next outgoing message
				FixMessage message;
				synchronized (queue) {
					// A stopped sender leaves this wait even when paused and keeps sending until
					// the queue is empty, so finish drains what was already queued.
					while ((paused || queue.isEmpty()) && !stopped)
						queue.wait();
					if (stopped && queue.isEmpty())
						break;
					message = (FixMessage)queue.first();
					queue.remove(message);
				}

				send(message);
			}
		} catch (IOException e) {
			log.error("Cannot send: ", e);
		} catch (Throwable e) {
			log.error("Unexpected error: ", e);
		} finally {
			output.closeDump();
			log.info("sender stopped");
		}
	}
    
    private void send(FixMessage message) throws IOException {
		// Pass it to the message logger
		message_logger.onOutgoing(message);
	    // Write the outgoing message from queue to the output
		output.writeMessage(message);
		log("O " + new Date() + "\n" + message.toString() + "\n");
		synchronized (queue) {
			last_sent_time = System.currentTimeMillis();
		}
    }
    
    /** Skip queued messages with sequence number less or equal to end_sequence referenced.
     */
    void skipMessages(int end_sequence) {
        synchronized (queue) {
            // Because the queue is sorted, removal stops at the first message above end_sequence;
            // with 3, 4 and 7 queued and end_sequence 5, only 7 remains.
            while (!queue.isEmpty()) {
                FixMessage message = (FixMessage)queue.first();
                if (message.getSequenceNumber() > end_sequence)
                    return;
                log.debug("Skipping message: " + message);
                queue.remove(message);
            }
        }
    }

	public void finish(long termination_timeout) {
		// A second caller waits for the drain too, so it cannot close the socket under it.
		synchronized (queue) {
			// stopped is set under the same lock that process checks, so no message can be queued
			// after this point.
			stopped = true;
			queue.notify();
		}
		try {
			join(termination_timeout);
		} catch (InterruptedException e) {
			// Ignore it here.
		}
		// Report if it did not stop in time.
		if (isAlive()) {
			log.debug("sender not finished");
		}
	}

	public void finish() {
		finish(1000); // 1 second
	}

    private FixMessage checkExpiration(FixMessage message) {
        if (message.isExpired()) {
            // For sequence 42 the gap fill carries sequence number 42 and new sequence number 43,
            // covering just that number.
            int sequence = message.getSequenceNumber();
            session.markMessageExpired(message);
            message = createGapFill(sequence, sequence);
        }
        return message;
    }
    
    private void prepareMessage(FixMessage message) {
        prepareMessage(message, header_data);
    }

    void enqueue(FixMessage message) {
    	synchronized (queue) {
			// An expired message is replaced by a gap fill for its own sequence number so the
			// counterparty still sees that number used; checked before the message is finalized.
			message = checkExpiration(message);
	        // Runs before add, so the header fields are set before the comparator places the
	        // message.
	        prepareMessage(message);
	        queue.add(message);
	        queue.notify();
			last_sent_time = System.currentTimeMillis();
    	}
    }

	public void process(FixMessage[] messages, String sequence_id)
		throws ExcludeListenerException
	{
		// Holding the lock across the check and the loop keeps a batch whole: the sender cannot
		// take part of it, and finish cannot set stopped partway through.
		synchronized (queue) {
			// A dispatcher such as MessageListenersSet.notifyListeners removes a listener that
			// throws this, so a stopped sender receives no further batches there.
			if (stopped)
				throw new ExcludeListenerException("sender stopped");
			for (int i = 0; i < messages.length; i++)
				enqueue(messages[i]);
		}
	}

	public void clear() {
		synchronized (queue) {
	    	queue.clear();
		}
	}

	public void pause() {
		synchronized (queue) {
			paused = true;
			// Wakes the sender so it re-checks paused; a message already being written is finished
			// first.
			queue.notify();
		}
	}

	public void goon() {
		synchronized (queue) {
			paused = false;
			queue.notify();
		}
	}

    
    /**
     * The new sequence number is end + 1, so createGapFill(5, 9) yields sequence number 5 and new
     * sequence number 10, with the gap fill and possible duplicate flags both Y.
     */
    public static FixMessage createGapFill(int begin, int end) {
        FixMessage message = new FixMessage(FixMessageType.SEQUENCE_RESET);
        message.addField(FixTag.GAP_FILL_FLAG, "Y");
        message.addField(FixTag.SEQUENCE_NUMBER, begin);
        message.addField(FixTag.POSSIBLE_DUPLICATE, "Y");
        message.addField(FixTag.NEW_SEQUENCE_NUMBER, end + 1);
        return message;
    }
    
	/**
	 * Writes at once on the calling thread, bypassing the queue, the message logger, the session
	 * log and last_sent_time.
	 */
	static void sendMessage(FixMessage message, FixOutput output, FixHeaderData header_data) throws IOException {
		prepareMessage(message, header_data);
        log.info("Send message alone: " + message.toString());
		output.writeMessage(message);
	}

    private static void prepareMessage(FixMessage message, FixHeaderData header_data) {
        message.setSendingTime(header_data.send_milliseconds);
        message.setProtocol(header_data.protocol_version);
        // Routing fields already on the message are kept; the sub IDs and on-behalf fields are
        // added only when header_data sets them.
        if (null == message.getField(FixTag.SENDER_COMP_ID))
            message.addField(FixTag.SENDER_COMP_ID, header_data.sender_id);
        if (null == message.getField(FixTag.TARGET_COMP_ID))
            message.addField(FixTag.TARGET_COMP_ID, header_data.target_id);
        if (!message.hasField(FixTag.SENDER_SUB_ID) && header_data.sender_sub_id != null)
            message.addField(FixTag.SENDER_SUB_ID, header_data.sender_sub_id);
        if (!message.hasField(FixTag.TARGET_SUB_ID) && header_data.target_sub_id != null)
            message.addField(FixTag.TARGET_SUB_ID, header_data.target_sub_id);
        if (header_data.on_behalf_id != null && !message.hasField(FixTag.ON_BEHALF_OF_COMP_ID))
    		message.addField(FixTag.ON_BEHALF_OF_COMP_ID, header_data.on_behalf_id);
        if (header_data.on_behalf_sub_id != null && !message.hasField(FixTag.ON_BEHALF_OF_SUB_ID))
    		message.addField(FixTag.ON_BEHALF_OF_SUB_ID, header_data.on_behalf_sub_id);
        // Body length is set only after all header fields are added, and markFinalized comes last.
        message.setBodyLength();
        message.clearChecksum();
        message.normalize();
        message.markFinalized();
    }

    private void log(String message) {
        try {
            final DataOutputStream log = session.getLog();
            synchronized (log) {
                log.writeBytes(message);
            }
        } catch (IOException e) {
            FixSender.log.error("Cannot log: " + message, e);
        }
    }
}
