/*
 * Keeps the session's outbound, inbound and expired message queues in memory and passes each
 * message to a listener set and to a storage hook that subclasses supply. sendMessage stamps and
 * queues outbound messages under the outbound lock. messageReceived queues inbound ones, and
 * distribute or processInbound later hand them to the inbound listeners, retrying after a failure.
 * The locks are the three lists plus this object: reset takes outbound, then inbound, then this
 * for session listeners, while listener registration and shouldReset use this. Every store hook,
 * storeReset included, is called while the matching queue lock is held.
 */
package com.fenvetro.fix;

import com.fenvetro.fix.toolkit.MessageListenersSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * Inbound messages are stored in storeInboundMessage
 *   only after they were processed by inbound listeners.
 * Upon inbound processing failure the processing is retried
 * after INBOUND_RETRY_PERIOD.
 *
 */
public abstract class AbstractPersistentSession implements FixPersistentSession {
    public static final String class_version =
        "$Id: AbstractPersistentSession.java,v 1.2 2009-01-30 14:25:52 dev1 Exp $";

    /**
     * Holds sent messages in ascending sequence order, because numbers are assigned and messages
     * appended under the same lock; loadMessage's search relies on that order.
     */
    protected final List /*FixMessage*/ outbound;
    /**
     * Messages received but not yet handed to the inbound listeners; it is also the monitor that
     * distribute waits on and messageReceived notifies.
     */
    protected final List /*FixMessage*/ inbound;
    protected final List /*FixMessage*/ expired;
    
    /**
     * Incremented only under the outbound lock in prepareForSend; volatile so unlocked readers
     * see the latest value.
     */
    protected volatile int outbound_sequence;
    /**
     * This class only zeroes it, in reset; loadInboundSequence reads it under the inbound lock.
     */
    protected volatile int inbound_sequence;

    /**
     * Each set either processes messages on the caller's thread when synchronousProcessingUsed is
     * true, or is notified together with the current getSequenceId().
     */
    protected final MessageListenersSet inbound_listeners;
    protected final MessageListenersSet outbound_listeners;
    protected final MessageListenersSet expired_listeners;
    
    /**
     * Read and written only under this object's lock; once set, inbound and expired listeners are
     * rejected.
     */
    private boolean frozen = false;
    /**
     * Milliseconds of the last completed sendMessage, 0 until the first one.
     */
    protected volatile long last_sent_time = 0L;


    public AbstractPersistentSession() {
        outbound = new LinkedList();
        expired = new LinkedList();
        inbound = new LinkedList();

        expired_listeners = new MessageListenersSet();
        inbound_listeners = new MessageListenersSet();
        outbound_listeners = new MessageListenersSet();
    }

    public void sendMessage(FixMessage message) {
        message.setQueued();
        synchronized(outbound) {
            // Numbering and appending happen under one lock, so queue order always matches
            // sequence order.
            prepareForSend(message);

            // With MAX_QUEUE_SIZE messages already queued, the oldest is dropped first, so the
            // queue never grows past the cap; a dropped message can no longer be found by
            // loadMessage.
            if (outbound.size() >= MAX_QUEUE_SIZE)
                outbound.remove(0);

            outbound.add(message);
            // Storage and listener notification still run under the outbound lock, so other
            // senders wait until both finish.
            storeOutboundMessage(message);

            // notify
            if (outbound_listeners.synchronousProcessingUsed())
                outbound_listeners.process(new FixMessage[] { message });
            else
                outbound_listeners.notifyListeners(new FixMessage[] { message }, getSequenceId());

            last_sent_time = System.currentTimeMillis();
        }
    }

    public long getLastSentTime() {
        // Taking the lock makes the read wait for any send in progress, so the returned time
        // includes it.
        synchronized (outbound) {
            return last_sent_time;
        }
    }

    /**
     * Called with the outbound lock held. The pre-increment gives the first message after a reset
     * the number 1, and the body length is set only after the header fields are added, with
     * normalize last.
     */
    protected void prepareForSend(FixMessage message){
        message.addField(FixTag.BEGIN_STRING, "TEMP");
        message.addField(FixTag.SEQUENCE_NUMBER, ++outbound_sequence);
        message.addField(FixTag.SENDING_TIME, new Date());
        message.setBodyLength();
        message.normalize();
    }

    protected abstract void storeOutboundMessage(FixMessage message);

    public void messageReceived(FixMessage message) {
        synchronized(inbound) {
            // Unlike the outbound queue, a full inbound queue rejects the new message with an
            // exception instead of dropping the oldest one.
            if (inbound.size() >= MAX_QUEUE_SIZE)
                throw new IllegalStateException("queue overflow");
            inbound.add(message);
            // Wakes a thread waiting in distribute.
            inbound.notifyAll();
        }
    }

    protected abstract void storeInboundMessage(FixMessage message);

    public void markMessageExpired(FixMessage message) {
        synchronized (expired) {

            if (expired.size() > MAX_QUEUE_SIZE)
                expired.remove(0);

            expired.add(message);
            storeExpiredMessage(message);

            // notify listeners
            if (expired_listeners.synchronousProcessingUsed())
                expired_listeners.process(new FixMessage[] { message });
            else
                expired_listeners.notifyListeners(new FixMessage[] { message }, getSequenceId());
        }
    }


    protected abstract void storeExpiredMessage(FixMessage message);

    public void reset() {
    	// Both queue locks are taken, outbound first, so the storage reset, the outbound clear and
    	// the zeroing of both counters happen together for senders and receivers; the inbound
    	// queue keeps its messages.
    	synchronized(outbound) {
    		synchronized(inbound) {
    			storeReset();
    			outbound.clear();
    			outbound_sequence = inbound_sequence = 0;
    		}
    	}
    	// Session listeners are told after the queue locks are released, last registered first.
    	synchronized (this) {
            int i = session_listeners.size();
            while (--i >= 0)
                ((SessionListener) session_listeners.get(i)).sessionReset();
        }
    }

    protected abstract void storeReset();

    /**
     * Copies the queue under the outbound lock, so a concurrent sendMessage cannot change it
     * during the copy.
     */
    public FixPersistentSession.MessageRange loadMessages(int start_sequence) {
    	// The range's end sequence is read under the same lock as the copy, so both describe the
    	// same moment.
    	synchronized (outbound) {
    		return new FixPersistentSession.MessageRange(start_sequence, outbound_sequence,
    				new ArrayList(outbound));
    	}
    }
    
    /**
     * Searches between the two ends, relying on the ascending order, and returns null when the
     * queue is empty or the number lies outside its first and last sequences. Example: for
     * sequences 5 to 9 and a request for 7, neither end matches, i = 2 holds 7, which is not above
     * 7, so l becomes 2 and the next pass returns it.
     */
    public FixMessage loadMessage(int sequence) {
    	synchronized (outbound) {
    		if (outbound.isEmpty())
    			return null;
    		int l = 0;
    		int r = outbound.size() - 1;
    		while (true) {
    			int sl = ((FixMessage)outbound.get(l)).getSequenceNumber();
    			int sr = ((FixMessage)outbound.get(r)).getSequenceNumber();
    			if (sl == sequence)
    				return (FixMessage)outbound.get(l);
    			if (sl > sequence)
    				return null;
    			if (sr == sequence)
    				return (FixMessage)outbound.get(r);
    			if (sr < sequence)
    				return null;
    			int i = (l + r) / 2;
    			if (((FixMessage)outbound.get(i)).getSequenceNumber() > sequence)
    				r = i;
    			else
    				l = i;
    		}
    	}
    }

    public int loadInboundSequence() {
        synchronized(inbound) {
            return inbound_sequence;
        }
    }

    public int loadOutboundSequence() {
        synchronized(outbound) {
            return outbound_sequence;
        }
    }

    /**
     * The registration methods share this object's lock with freezeListeners, so a listener is
     * either added before the freeze or rejected.
     */
    public synchronized void addInboundListener(FixMessageListener listener) {
        if (frozen)
            throw new IllegalStateException("too late to add listeners");
        inbound_listeners.addListener(listener);
    }

    public synchronized void addOutboundListener(FixMessageListener listener) {
        outbound_listeners.addListener(listener);
    }

    public synchronized void addExpiredListener(FixMessageListener listener) {
        if (frozen)
            throw new IllegalStateException("too late to add listeners");
        expired_listeners.addListener(listener);
    }

    public synchronized void addInboundListener(MessageListener listener) {
        if (frozen)
            throw new IllegalStateException("too late to add listeners");
        inbound_listeners.addListener(listener);
    }

    public synchronized void addOutboundListener(MessageListener listener) {
        outbound_listeners.addListener(listener);
    }

    public synchronized void addExpiredListener(MessageListener listener) {
        if (frozen)
            throw new IllegalStateException("too late to add listeners");
        expired_listeners.addListener(listener);
    }
    
    /**
     * Asks every session listener, last registered first, and returns true if any one says so; the
     * |= keeps asking after the first true.
     */
    public synchronized boolean shouldReset() {
        boolean should_reset = false;
        int i = session_listeners.size();
        while (--i >= 0)
            should_reset |= ((SessionListener) session_listeners.get(i)).shouldReset();
        return should_reset;
    }
    
    /**
     * Guarded by this object's lock, in registration order.
     */
    private final ArrayList session_listeners = new ArrayList();
    
    public synchronized void addSessionListener(SessionListener listener) {
        session_listeners.add(listener);
    }

    // invoked only by the thread, that is servicing the current session
    public void processInbound() {
        // An interrupt, kept by onInboundProcessingFailure, ends the retries.
        while (!Thread.currentThread().isInterrupted()) {
            FixMessage[] messages;
            // Copies the whole queue without removing anything, so the listeners run outside the
            // lock and the messages stay queued until they are accounted for.
            synchronized(inbound) {
                if (0 == inbound.size()) // no messages to process
                    return;

                messages = new FixMessage[inbound.size()];
                inbound.toArray(messages);
            }

			// Synchronous listeners return how many leading messages they handled. Asynchronous
			// notification counts them all as handled and leaves their storage to setProcessed.
			boolean sync = inbound_listeners.synchronousProcessingUsed();
			int processed;
			if (sync) 
				processed = inbound_listeners.process(messages);
			else {
				inbound_listeners.notifyListeners(messages, getSequenceId());
				processed = messages.length;
			}

            boolean cleared;
            synchronized(inbound) {
                // An empty queue here means dropInboundMessages ran in the meantime, so nothing is
                // removed, though handled synchronous messages are still stored.
                cleared = inbound.isEmpty();
                for (int i = 0; i < processed; i++) {
                    if (sync) storeInboundMessage(messages[i]);
                    // Each handled message must still be at the queue head; if another thread took
                    // it first, the identities differ and processing stops with an exception.
                    if (!cleared && messages[i] != inbound.remove(0))
                        throw new IllegalStateException("cannot concurrently process an inbound queue");
                }
            }

            // check if there was an inbound processing failure
            if (sync && !cleared && (processed != messages.length)) {
                // Some synchronous messages were not handled, so the loop waits and then offers
                // them again from the queue head. Example: of 5 copied messages, 3 processed means
                // 3 are removed and 2 are retried after the wait.
                onInboundProcessingFailure();
            }
        }
    }

    public void setProcessed(FixMessage[] messages, String sequence_id) {
        synchronized(inbound) {
            // Stores the messages only when the id equals the current getSequenceId(), so
            // notifications sent under another id are not stored.
            if (sequence_id.equals(getSequenceId())) {
                for (int i = 0; i < messages.length; i++)
                    storeInboundMessage(messages[i]);
            }
        }
    }

    public void dropInboundMessages() {
        synchronized (inbound) {
            inbound.clear();
        }
    }

    public synchronized void freezeListeners() {
        frozen = true;
    }

    public void distribute() {
        while (!Thread.currentThread().isInterrupted()) {
            // The emptiness check and the wait sit under the inbound lock that messageReceived
            // uses, so its notifyAll cannot slip in between them; an interrupt during the wait
            // ends distribute.
            synchronized (inbound) {
                if (0 == inbound.size())
                    try {
                        inbound.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
            }

            // processInbound returns once the queue is empty, after which the loop waits again.
            processInbound();
        }
    }

    public void close() {}

    protected void onInboundProcessingFailure() {
        try {
            // Sleeps INBOUND_RETRY_PERIOD milliseconds; overriding this method changes what
            // happens between retries.
            Thread.sleep(INBOUND_RETRY_PERIOD);
        } catch (InterruptedException e) {
            // kept, so processInbound and distribute stop
            Thread.currentThread().interrupt();
        }
    }

    public static final int MAX_QUEUE_SIZE = 10000;
    /**
     * Milliseconds, as passed to Thread.sleep.
     */
    public static final int INBOUND_RETRY_PERIOD = 10000; 

}
