package com.fenvetro.fix;

import java.io.DataOutputStream;
import java.util.List;

public interface FixPersistentSession {

    public void sendMessage(FixMessage message);
    public long getLastSentTime();

    public MessageRange loadMessages(int begin_sequence);
    public FixMessage loadMessage(int sequence);

    public void messageReceived(FixMessage message);

    public void processInbound();
    public void setProcessed(FixMessage[] message, String sequence_id);

    public int loadInboundSequence();
    public int loadOutboundSequence();
    public void reset();

    public String getSequenceId();
    public void markMessageExpired(FixMessage message);

    public void addInboundListener(MessageListener listener);
    public void addOutboundListener(MessageListener listener);
    public void addExpiredListener(MessageListener listener);

    public void addInboundListener(FixMessageListener listener);
    public void addOutboundListener(FixMessageListener listener);
    public void addExpiredListener(FixMessageListener listener);

    public void addSessionListener(SessionListener listener);
    public void freezeListeners();

    public void distribute();

    public void dropInboundMessages();

    /**
     * Holds a span of messages returned by loadMessages, together with its begin and end sequence
     * numbers. The list is kept by reference, not copied, so any change made through it shows
     * through getMessages. It is a raw List, so callers cast each element.
     */
    public static class MessageRange {
        private final int begin_sequence;
        private final int end_sequence;
        private final List messages;

        public MessageRange(int begin_sequence, int end_sequence, List messages) {
            this.begin_sequence = begin_sequence;
            this.end_sequence = end_sequence;
            this.messages = messages;
        }

        public int getBeginSequence() {
            return begin_sequence;
        }

        public int getEndSequence() {
            return end_sequence;
        }

        public List getMessages() {
            return messages;
        }
    }

    public DataOutputStream getLog();

    public boolean shouldReset();

    void close();

}
