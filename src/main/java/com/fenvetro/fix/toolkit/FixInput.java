package com.fenvetro.fix.toolkit;

import com.fenvetro.fix.FixField;
import com.fenvetro.fix.FixFormatException;
import com.fenvetro.fix.FixMessage;
import com.fenvetro.fix.FixTag;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The <code>FixInput</code> reads messages from input stream and writes dump into given stream.
 */
public class FixInput {
    public static final String class_version = "$Id: FixInput.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

    /** input stream */
    private final InputStream is;
    /** stream into which the read messages are dumped */
    private final DataOutputStream dump;
    /** ignore fields, with empty string value */
    private final boolean ignore_empty_fields;

    /**
     * Creates new Fix input, that decodes from the specified input stream
     * into ASCII-encoded FIX messages.
     * @param is the input stream to which FIX messages will be read.
     * @param dump the output stream into which the input messages will be dumped. 
     */
    public FixInput(InputStream is, DataOutputStream dump) {
        this(is, dump, false);
    }

    /**
     * Creates new Fix input, that decodes from the specified input stream
     * into ASCII-encoded FIX messages.
     * @param is the input stream to which FIX messages will be read.
     * @param dump the output stream into which the input messages will be dumped.
     * @param ignoreEmptyFields ignore fields, with empty string value
     */
    public FixInput(InputStream is, DataOutputStream dump, boolean ignoreEmptyFields) {
        // Buffered because messages are read one byte at a time.
        this.is = new BufferedInputStream(is);
        this.dump = dump;
        ignore_empty_fields = ignoreEmptyFields;
    }

    /**
     * Reads a Fix message from the stream.
     *
     * @return the next Fix message in the stream
     * @exception IOException if an I/O error occurred
     * @exception FixFormatException if a formatting gets wrong
     */
    public FixMessage readMessage() throws IOException, FixFormatException {
        return readMessage(is, dump, ignore_empty_fields);
    }

    /** Context for reading information */
    private static final class Context {
        /**
         * bytesRead counts bytes since the last reset. checkSum is the sum mod 256 of every byte
         * read. Each byte read is also copied to dump as it arrives.
         */
        private int bytesRead;
        private int checkSum;
        private final InputStream is;
        private final DataOutputStream dump;
        private final boolean ignore_empty_fields;

        public Context(InputStream is, DataOutputStream dump, boolean ignoreEmptyFields) {
            this.is = is;
            checkSum = 0;
            bytesRead = 0;
            this.dump = dump;
            ignore_empty_fields = ignoreEmptyFields;
        }

        private int read() throws IOException {
            int result = is.read();
            if (result >= 0) {
                bytesRead++;
                // For example, bytes 200 and 100 give (200 + 100) % 256 = 44.
                checkSum = (checkSum + result) % 256;
                if (null != dump)
                    dump.writeByte(result);
            }
            return result;
        }
    }

    public static FixMessage readMessage(InputStream is, DataOutputStream dump) throws IOException, FixFormatException {
        return readMessage(is, dump, false);
    }

    /**
     * Returns null only when the stream ends before the first byte of a message. If the stream
     * ends anywhere inside a message, EOFException is thrown instead.
     */
    public static FixMessage readMessage(InputStream is, DataOutputStream dump, boolean ignoreEmptyFields) throws IOException, FixFormatException {
        Context context = new Context(is, dump, ignoreEmptyFields);
        FixField begin;
        FixField field;
        FixMessage message;
        // read the beginning of the message
        context.checkSum = 0;
        // first field
        {
            try {
                // The only read with required false, so a clean end of stream here becomes a null
                // result.
                begin = readField(context, false);
            } catch (NoMoreMessagesException e) {
                return null;
            }
            if (FixTag.BEGIN_STRING != begin.getTag())
                throw new FixFormatException("Message must start with a protocol marker");
            field = readField(context, true);
            if (FixTag.BODY_LENGTH != field.getTag())
                throw new FixFormatException("Message must have body length as the second field");
        }
        final int length = field.getIntValue();
        message = new FixMessage();
        message.addField(begin);
        message.addField(field);
        // read message body
        {
            // The count restarts after BodyLength's delimiter, so it covers exactly the bytes
            // BodyLength describes: every field up to, but not including, the checksum field.
            context.bytesRead = 0;
            // Whole fields are read before the count is checked, so a field that crosses the
            // boundary is only detected afterwards. For example, with length 10 and two 6-byte
            // fields, bytesRead reaches 12.
            while (context.bytesRead < length ) {
                field = readField(context, true);
                // Empty fields dropped by ignore_empty_fields still count toward bytesRead.
                if (null != field)
                    message.addField(field);
            }
            if (context.bytesRead > length)
                throw new FixFormatException("Field violates message bounds");
        }
        // Taken before the checksum field is read, so the sum covers BeginString through the last
        // body delimiter and excludes the checksum field itself.
        int checkSum = context.checkSum;
        // last field
        {
            field = readField(context, true);
            if (FixTag.CHECKSUM != field.getTag())
                throw new FixFormatException("Message must have checksum as the last field");
            // Must be exactly three characters, as in "007". A value such as "7" is rejected even
            // when the number matches.
            if (field.getValue().length() != 3)
                throw new FixFormatException("Checksum length missmatch");
            try {
                if (checkSum != field.getIntValue())
                    throw new FixFormatException("Checksum missmatch");
            } catch (NumberFormatException e) {
                throw new FixFormatException("Checksum not a number");
            }
        }
        // Separates messages in the dump. The newline is written only to the dump, not to the
        // stream.
        if (null != dump)
            dump.writeBytes("\n");
        return message;
    }

    /**
     * Returns null only when ignore_empty_fields is set and the value is empty.
     */
    private static FixField readField(Context context, boolean required) throws IOException, FixFormatException {
        int tag = readTag(context, required);
        String value = readValue(context);
        if (context.ignore_empty_fields)
            if (null == value || "".equals(value))
                return null;
        return new FixField(tag, value);
    }

    /**
     * Reads characters up to '='. An empty tag ("=x") fails parseInt and becomes
     * FixFormatException. End of stream inside a tag is EOFException.
     */
    private static int readTag(Context context, boolean required) throws IOException, FixFormatException {
        StringBuffer tag = new StringBuffer();
        int ch = context.read();
        if (ch == -1 && !required)
            throw new NoMoreMessagesException();
        while (ch != '=' && ch != -1) {
            tag.append((char) ch);
            ch = context.read();
        }
        if (ch != '=')
            throw new EOFException("Cannot read tag (stream is closed)");
        try {
            return Integer.parseInt(tag.toString());
        } catch (NumberFormatException e) {
            throw new FixFormatException("Tag must be a number: " + tag);
        }
    }

    private static String readValue(Context context) throws IOException {
        StringBuffer value = new StringBuffer();
        int ch = context.read();
        // Each byte is cast to one char in the range 0..255, so values are not decoded as
        // multi-byte text.
        while (ch != FixContext.DELIMITER && ch != -1) {
            value.append((char) ch);
            ch = context.read();
        }
        if (ch != FixContext.DELIMITER)
            throw new EOFException("Cannot read value (stream is closed)");
        return value.toString();
    }

    /**
     * Unchecked, so it can pass through readTag and readField without being declared. It is caught
     * only in readMessage.
     */
    private static final class NoMoreMessagesException extends RuntimeException {
    }

    /**
     * Closes this stream and releases any system resources associated with it.
     * If an input stream is closed then any further input operations and attempts
     * to {@link #readMessage read} a message lead to an {@link java.io.IOException}.
     * The associated output dump stream, if any, is closed as well.
     * <p> Closing a previously-closed stream has no effect.
     */
    public void close() {
        // Errors are ignored so that the dump is closed even when closing the input fails.
        try {
            is.close();
        } catch (IOException e) {
            // do nothing
        }
        if (null != dump)
            try {
                dump.close();
            } catch (IOException e) {
                // do nothing
            }
    }
}
