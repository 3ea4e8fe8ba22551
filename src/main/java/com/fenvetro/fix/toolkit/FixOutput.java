package com.fenvetro.fix.toolkit;

import com.fenvetro.fix.FixField;
import com.fenvetro.fix.FixMessage;
import com.fenvetro.fix.FixTag;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The <code>FixOutput</code> writes messages into given stream.
 */
public class FixOutput {
    public static final String class_version = "$Id: FixOutput.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

    /** ouput stream */
    private final OutputStream os;
    /** dump stream */
    private final OutputStream dump;

    /**
     * Creates new Fix output, that writes ASCII-encoded FIX messages
     * into the specified output stream, no dump needed.
     * @param os the output stream to which all messages will be written.
     */
    public FixOutput(OutputStream os) {
        this(os, null);
    }

    /**
     * Creates new Fix output, that writes ASCII-encoded FIX messages
     * into the specified output stream.
     * @param os the output stream to which all messages will be written.
     * @param dump the output stream into which the output messages will be dumped.
     */
    public FixOutput(OutputStream os, OutputStream dump) {
        // Buffered so that the many small writes of one message go out together. writeMessage
        // flushes after each message.
        this.os = new BufferedOutputStream(os);
        this.dump = dump;
    }

    /** Context for writing information */
    private static final class Context {
        private int checkSum;
        private final OutputStream os;
        private final OutputStream dump;

        public Context(OutputStream os, OutputStream dump) {
            this.os = os;
            checkSum = 0;
            this.dump = dump;
        }

        private void write(byte value) throws IOException {
            os.write(value);
            if (null != dump)
                dump.write(value);
            // & 0xFF turns a signed byte into 0..255, so byte -56 counts as 200.
            checkSum = (checkSum + (value & 0xFF)) % 256;
        }
            
        private void write(byte[] value) throws IOException {
            os.write(value);
            if (null != dump)
                dump.write(value);
            for (int i = 0; i < value.length; i++)
                checkSum = (checkSum + (value[i] & 0xFF)) % 256;
        }
    }

    //-------------------- helper methods --------------------

    private static String getChecksum(int checksum) {
        // Always three digits with leading zeros, for example 7 becomes "007" and 44 becomes
        // "044". The sum is kept mod 256, so it never exceeds three digits.
        return (checksum / 100) + "" + ((checksum % 100) / 10) + (checksum % 10);
    }
    
    //-------------------- API methods --------------------
    
    /**
     * Writes a FIX message to the stream. 
     * @param message the FIX message.
     * @exception IOException if an I/O error occurs.
     */
    public void writeMessage(FixMessage message) throws IOException {
        writeMessage(os, dump, message);
    }
    
    /**
     * Writes a FIX message to the specified stream.

     * @param os the output stream to which message will be written.
     * @param dump the output stream into which the message will be dumped, may be null.
     * @param message the FIX message.
     * @exception IOException if an I/O error occurs.
     */
    public static void writeMessage(OutputStream os, OutputStream dump, FixMessage message) throws IOException {
        Context context = new Context(os, dump);
        FixField[] fields = message.getFields();
        // write the beginning
        if (fields.length < 3 || fields[0].getTag() != FixTag.BEGIN_STRING || fields[1].getTag() != FixTag.BODY_LENGTH)
            throw new IOException("cannot write messages without the beginning: " + message);
        // Every field, including BeginString and BodyLength, counts toward the checksum. A
        // CHECKSUM field already in the message would be written and counted like any other field.
        for (int i = 0; i < fields.length; i++)
            writeField(context, fields[i]);
        // The checksum field's own bytes are added to checkSum after its value is fixed, so they
        // do not affect it.
        writeField(context, new FixField(FixTag.CHECKSUM, getChecksum(context.checkSum)));
        // Newline goes only to the dump, so it is not part of the sent message or its checksum.
        if (null != context.dump)
            context.dump.write("\n".getBytes());
        // Only the main stream is flushed here; the dump is not.
        context.os.flush();
    }
    
    private static void writeField(Context context, FixField field) throws IOException {
        // String.getBytes uses the platform default charset, so a character outside ASCII may
        // become more than one byte.
        context.write(String.valueOf(field.getTagId()).getBytes());
        context.write((byte) '=');
        context.write(field.getValue().getBytes());
        context.write(FixContext.DELIMITER);
    }

    /**
     * Closes this stream and releases any system resources associated with it.
     * If an output stream is closed then any further output operations and attempts
     * to {@link #writeMessage write} a message lead to an {@link java.io.IOException}.
     * The associated output dump stream, if any, is closed as well.
     * <p> Closing a previously-closed stream has no effect.
     */
    public void close() {
        try {
            os.close();
        } catch (IOException e) {
            // do nothing
        }
        // Runs even if closing the main stream failed, so the dump is always closed.
        closeDump();
    }

    /**
     * Closes the dump's stream.
     */
    public void closeDump() {
        try {
            if (null != dump)
                dump.close();
        } catch (IOException e) {
            // do nothing
        }
    }
}
