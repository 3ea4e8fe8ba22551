package com.fenvetro.fix.toolkit;

import com.fenvetro.fix.FixMessage;
import com.fenvetro.fix.FixMessageListener;
import com.fenvetro.fix.MessageListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Helps to implement both message listener interfaces: synchronous and non-blocking
 * Either all listeners have to be synchronous or all listeners have to be non-blocking.
 * Mixing these two groups of listeners is not allowed.
 */
public class MessageListenersSet {

	public static final String class_version = "$Id: MessageListenersSet.java,v 1.1 2008-12-26 13:34:58 devuser Exp $";
	
	/**
	 * Adding a listener already present changes nothing, and removing an absent one does nothing.
	 */
	private final Set sync_listeners = new HashSet();
	private final Set async_listeners = new HashSet();
	
	/**
	 * Returns <code>true</code> if a synchronous message processing is
	 * used by this listeners set.
	 */
	public boolean synchronousProcessingUsed() {
		// True only when at least one synchronous listener is registered; with both sets empty it
		// reports false.
		synchronized (async_listeners) {
			return !sync_listeners.isEmpty();
		}
	}
		
	// ============ NonBlocking interface ============

	public void addListener(FixMessageListener listener) {
		if (listener == null)
			throw new IllegalArgumentException("Null reference specified");
		synchronized (async_listeners) {
			if (!sync_listeners.isEmpty())
				throw new IllegalStateException("Synchronous and asyncronous message listeners can not be mixed");
			async_listeners.add(listener);
		}
	}

	public void removeListener(FixMessageListener listener) {
		if (listener == null)
			throw new IllegalArgumentException("Null reference specified");
		synchronized (async_listeners) {
			async_listeners.remove(listener);
		}
	}

    // ============ Synchronous interface ============

	public void addListener(MessageListener listener) {
		if (listener == null)
			throw new IllegalArgumentException("Null reference specified");
		synchronized (async_listeners) {
			if (!async_listeners.isEmpty())
				throw new IllegalStateException("Synchronous and asyncronous message listeners can not be mixed");
			sync_listeners.add(listener);
		}
	}

	public void removeListener(MessageListener listener) {
		if (listener == null)
			throw new IllegalArgumentException("Null reference specified");
		synchronized (async_listeners) {
			sync_listeners.remove(listener);
		}
	}


	// ============ NonBlocking process() ============

    public void notifyListeners(FixMessage[] messages, String sequence_id) {
		synchronized (async_listeners) {
			if (!sync_listeners.isEmpty())
				throw new IllegalStateException("Asynchronous processing requested while sync listeners are in use");
			for (Iterator i = async_listeners.iterator(); i.hasNext();) {
				FixMessageListener listener = (FixMessageListener)i.next();
				try {
					listener.process(messages, sequence_id);
				} catch (FixMessageListener.ExcludeListenerException e) {
					// Removed through the iterator, so the loop goes on to the remaining
					// listeners.
					i.remove();
				}
			}
		}
    }
    
    // ============ Synchronous process() ============

    public int process(FixMessage[] messages) {
		// With no synchronous listeners, the whole batch counts as processed.
		int processed_qty = messages.length;
		synchronized (async_listeners) {
	    	if (!async_listeners.isEmpty())
	    		throw new IllegalStateException("Synchronous processing requested while async listeners are in use");
			for (Iterator i = sync_listeners.iterator(); i.hasNext();) {
				MessageListener listener = (MessageListener)i.next();
				try {
					int n = listener.process(messages);
					// The result is the smallest count any listener reports; for 10 messages and
					// listeners returning 10 and 7, process returns 7.
					if (n < processed_qty)
						processed_qty = n;
				} catch (MessageListener.ExcludeException e) {
					i.remove();
					// An excluded listener forces the result to 0, and later listeners cannot
					// raise it above that.
					processed_qty = 0;
				}
			}
		}
		return processed_qty;
    }
	
}
