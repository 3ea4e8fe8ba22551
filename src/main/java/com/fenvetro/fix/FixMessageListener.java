package com.fenvetro.fix;

/**
 * FIX session messages receiver.
 * Processes raw FIX messages.
 */
public interface FixMessageListener {
    /**
     * Processes given messages.
     * @param message messages to be processed
     * @param sequence_id id of the session sequence the messages belong to
     */
    public void process (FixMessage[] message, String sequence_id) throws ExcludeListenerException;

    /**
     * Thrown by the process method to exclude this listener from listeners. 
     */
    public static class ExcludeListenerException extends Exception {
	/**
	 * The message becomes the exception's detail text, which callers can report when the listener
	 * is dropped.
	 */
	public ExcludeListenerException(String message) {
	    super(message);
	}
    }
}
