package com.fenvetro.fix;

/**
 * FIX session messages receiver.
 */
public interface MessageListener {
    /**
     * Processes given messages.
     * @param message messages to be processed
     * @return identifier of the processed chunk.
     */
    public int process (FixMessage[] message) throws ExcludeException;

    /**
     * Thrown by the process method to exclude this listener from listeners. 
     */
    public static class ExcludeException extends Exception {
        /**
         * The message becomes the detail text reported when the listener is dropped.
         */
        public ExcludeException(String message) {
            super(message);
        }
    }
}
