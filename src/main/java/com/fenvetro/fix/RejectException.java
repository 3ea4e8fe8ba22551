package com.fenvetro.fix;

public class RejectException extends Exception {

    private final FixMessage message;

    public RejectException(FixMessage message, String reason) {
        super(reason);
        this.message = message;
    }

    /**
     * Stores the underlying message, so a reject raised for a group entry refers to the whole
     * message.
     */
    public RejectException(MessageWrapper message, String reason) {
        super(reason);
        this.message = message.getMessage();
    }

    public FixMessage getRejectedMessage() {
        return message;
    }
}
