package com.fenvetro.fix;

import java.text.ParseException;
import java.util.Date;

/**
 * Various methods to access fields of a FIX message.
 */
public class MessageWrapper {

    private final FixMessage message;
    private final FixChunk chunk;

    public MessageWrapper(FixMessage message) {
        // For a whole message the chunk searched is the message itself.
        this(message, message);
    }

    /**
     * Used for group entries: fields are read from the entry chunk but errors still refer to the
     * parent message.
     */
    private MessageWrapper(FixMessage message, FixChunk chunk) {
        this.message = message;
        this.chunk = chunk;
    }

    /**
     * Returns true if the message contains requested tag.
     * @param tag
     */
    public boolean hasField(FixTag tag) {
        return chunk.hasField(tag);
    }

    /**
     * Returns value of the field as a string. Must be unique.
     * @param tag
     * @throws RejectException
     */
    public String getValue(FixTag tag) throws RejectException {
        // Throws a reject when the field is absent or appears more than once.
        checkSingleField(tag);
        return chunk.getValue(tag);
    }

    /**
     * Returns FixLiteral corresponding to a field value. Must be unique.
     * @param tag
     * @return FixLiteral
     * @throws RejectException
     */
    public FixLiteral getLiteralValue(FixTag tag) throws RejectException {
        checkSingleField(tag);
        FixLiteral literal = chunk.getLiteralValue(tag);
        if (null != literal)
            return literal;
        // The value is present but matches no literal of this tag.
        throw new RejectException(message, "Field " + tag + " contains invalid value: " + chunk.getValue(tag));
    }

    /**
     * Returns FixLiteral corresponding to a field value. Must be unique.
     * @param tag
     * @param type
     * @return FixLiteral
     * @throws RejectException
     */
    public FixLiteral getLiteralValue(FixTag tag, FixTag type) throws RejectException {
        checkSingleField(tag);
        String value = chunk.getValue(tag);
        // Looks the value up among the literals of another tag, for fields whose values share that
        // tag's codes.
        FixLiteral literal = FixLiteral.findByFixCode(type, value);
        if (null != literal)
            return literal;
        throw new RejectException(message, "Field " + tag + " contains invalid value: " + chunk.getValue(tag));
    }

    /**
     * If contains, returns FixLiteral corresponding to a field value. Must be unique.
     * @param tag
     * @param dflt
     * @return FixLiteral
     * @throws RejectException
     */
    public FixLiteral getOptLiteralValue(FixTag tag, FixLiteral dflt) throws RejectException {
        // Absent gives the default; present but duplicated or invalid still rejects rather than
        // falling back.
        checkOptionalField(tag);
        if (chunk.hasField(tag)) {
            return getLiteralValue(tag);
        }
        return dflt;
    }

    /**
     * If contains, returns FixLiteral corresponding to a field value. Must be unique.
     * @param tag
     * @param type
     * @param dflt
     * @return FixLiteral
     * @throws RejectException
     */
    public FixLiteral getOptLiteralValue(FixTag tag, FixTag type, FixLiteral dflt) throws RejectException {
        checkOptionalField(tag);
        if (chunk.hasField(tag)) {
            return getLiteralValue(tag, type);
        }
        return dflt;
    }

    /**
     * Returns an integer corresponding to the field value. Must be unique.
     * @param tag
     * @return integer value
     * @throws RejectException
     */
    public int getIntValue(FixTag tag) throws RejectException {
        checkSingleField(tag);
        try {
            return chunk.getIntValue(tag);
        } catch (NumberFormatException e) {
            throw new RejectException(message, "Field " + tag + " contains invalid integer value: " + chunk.getValue(tag));
        }
    }

    /**
     * Returns time in milliseconds corresponding to the field value. Must be unique.
     * @param tag
     * @return time in milliseconds
     * @throws RejectException
     */
    public long getTimeValue(FixTag tag) throws RejectException {
        checkSingleField(tag);
        try {
            return chunk.getTime(tag);
        } catch (ParseException e) {
            throw new RejectException(message, "Field " + tag + " contains invalid time value: " + chunk.getValue(tag));
        }
    }

    /**
     * Returns a double corresponding to the field value. Must be unique.
     * @param tag
     * @return double value
     * @throws RejectException
     */
    public double getDoubleValue(FixTag tag) throws RejectException {
        checkSingleField(tag);
        try {
            return chunk.getDoubleValue(tag);
        } catch (NumberFormatException e) {
            // The text says integer although a double was parsed, so reject messages for bad
            // doubles read as integer errors.
            throw new RejectException(message, "Field " + tag + " contains invalid integer value: " + chunk.getValue(tag));
        }
    }

    public Date getMonthYearValue(FixTag tag) throws RejectException {
        checkSingleField(tag);
        try {
            return chunk.getMonthYear(tag);
        } catch (ParseException e) {
            throw new RejectException(message, "Field " + tag + " contains invalid MONTH YEAR value: " + chunk.getValue(tag));
        }
    }

    public Date getDayValue(FixTag tag) throws RejectException {
        checkSingleField(tag);
        try {
            return chunk.getDay(tag);
        } catch (ParseException e) {
            throw new RejectException(message, "Field " + tag + " contains invalid DAY value: " + chunk.getValue(tag));
        }
    }

    public Date getDateValue(FixTag tag) throws RejectException {
        checkSingleField(tag);
        try {
            return chunk.getDate(tag);
        } catch (ParseException e) {
            throw new RejectException(message,
                                      "Field " + tag + " contains invalid date value (LocalMktDate type required): " +
                                      chunk.getValue(tag));
        }
    }

    /**
     * If contains, returns a double corresponding to the field value. Must be unique.
     * @param tag
     * @param dflt
     * @return double value or dflt
     * @throws RejectException
     */
    public Double getOptDoubleValue(FixTag tag, Double dflt) throws RejectException {
        checkOptionalField(tag);
        if (chunk.hasField(tag)) {
            // The primitive is boxed so that a null default can mark an absent field.
            return new Double(getDoubleValue(tag));
        }
        return dflt;
    }

    /**
     * If contains, returns an integer corresponding to the field value. Must be unique.
     * @param tag
     * @param dflt
     * @return integer value or dflt
     * @throws RejectException
     */
    public int getOptIntValue(FixTag tag, int dflt) throws RejectException {
        checkOptionalField(tag);
        if (chunk.hasField(tag)) {
            return getIntValue(tag);
        }
        return dflt;
    }

    /**
     * If contains, returns time in milliseconds corresponding to the field value. Must be unique.
     * @param tag
     * @param dflt
     * @return time in milliseconds or dflt
     * @throws RejectException
     */
    public long getOptTimeValue(FixTag tag, long dflt) throws RejectException {
        checkOptionalField(tag);
        if (chunk.hasField(tag)) {
            return getTimeValue(tag);
        }
        return dflt;
    }

    public String getOptValue(FixTag tag, String dflt) throws RejectException {
        checkOptionalField(tag);
        if (chunk.hasField(tag)) {
            return getValue(tag);
        }
        return dflt;
    }

    /**
     * Checks that the field is present in the chunk exactly once.
     * @param tag
     * @throws RejectException
     */
    private void checkSingleField(FixTag tag) throws RejectException {
        // Presence is checked first so a missing field reports as missing rather than as a
        // duplicate.
        checkField(tag);
        try {
            // Any exception from getField is reported as a duplicate field, so presence is checked
            // before it.
            chunk.getField(tag);
        } catch (Exception e) {
            throw new RejectException(message, "Duplicate field " + tag);
        }
    }

    /**
     * Checks that the field is present in the chunk.
     * @param tag
     */
    private void checkField(FixTag tag) throws RejectException {
        if (!chunk.hasField(tag)) {
            throw new RejectException(message, "Message must contain field " + tag);
        }
    }

    /**
     * Checks correctness of an optional field. If the chunk contains the field, checks that it is unique.
     * @param tag
     * @throws RejectException
     */
    public void checkOptionalField(FixTag tag) throws RejectException {
        if (chunk.hasField(tag)) {
            checkSingleField(tag);
        }
    }

    /**
     * Splits the chunk by a FIX repeating group and returns a MessageWrapper array.
     * @param group repeating group
     * @return array of splitted chunks wrapped as MessageWrapper fields
     * @throws RejectException
     */
    public MessageWrapper[] getRepeatingGroup(final FixRepeatingGroup group) throws RejectException {
        // Every failure while splitting, whatever its kind, becomes a reject carrying the cause's
        // message.
        try {
            FixChunk[] chunks = chunk.getRepeatingGroup(group);
            final MessageWrapper[] wrappers = new MessageWrapper[chunks.length];
            for (int i = 0; i < chunks.length; i++) {
                // Entries keep the parent message so rejects from inside a group point to the
                // whole message.
                wrappers[i] = new MessageWrapper(message, chunks[i]);
            }
            return wrappers;
        } catch (Exception e) {
            throw new RejectException(message, e.getMessage());
        }
    }

    /**
     * Returns wrapped FixMessage.
     * @return wrapped FixMessage.
     */
    public FixMessage getMessage() {
        return message;
    }

    public String toString() {
        return message.toString();
    }
}
