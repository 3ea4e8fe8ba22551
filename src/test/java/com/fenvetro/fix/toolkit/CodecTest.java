/*
 * Tests build messages, write them with FixOutput and read them back with FixInput, comparing the
 * results with hand-built wire strings. Wire text uses | in place of the field delimiter and is
 * translated before use. frame adds BeginString, BodyLength and a trailing CheckSum, so each case
 * can start from a valid message and break one part of it. Framing and checksum errors are checked
 * by their exact FixFormatException messages.
 */
package com.fenvetro.fix.toolkit;

import com.fenvetro.fix.FixFormatException;
import com.fenvetro.fix.FixMessage;
import com.fenvetro.fix.FixMessageType;
import com.fenvetro.fix.FixTag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The wire codec.
 */
public class CodecTest {

    private static FixMessage read(String wire, boolean ignore_empty_fields) throws Exception {
        // Each | becomes the delimiter. The message is read with null in the dump-stream position,
        // and ignore_empty_fields is passed through.
        byte[] bytes = wire.replace('|', (char) FixContext.DELIMITER).getBytes();
        return new FixInput(new ByteArrayInputStream(bytes), null, ignore_empty_fields).readMessage();
    }

    /** The wire form of a body with the right BodyLength and CheckSum. */
    private static String frame(String body) {
        // BodyLength counts the body characters, and each | stands for one delimiter byte; for
        // example, 35=0|34=1| gives 9=10.
        String head = "8=FIX.4.2|9=" + body.length() + "|";
        // The checksum is the sum of all character codes of header and body after the delimiter
        // swap, taken modulo 256 and printed as three digits.
        int sum = 0;
        for (char c : (head + body).replace('|', (char) FixContext.DELIMITER).toCharArray())
            sum += c;
        return head + body + String.format("10=%03d|", sum % 256);
    }

    @Test
    public void writesAndReadsBackAMessageWithItsDump() throws Exception {
        FixMessage m = new FixMessage(FixMessageType.NEW_ORDER_SINGLE);
        m.addField(FixTag.SEQUENCE_NUMBER, 12);
        m.addField(FixTag.PRICE, 12.5, 2);
        m.setProtocol("FIX.4.2");
        m.setBodyLength();
        m.normalize();
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        ByteArrayOutputStream dump = new ByteArrayOutputStream();
        new FixOutput(wire, dump).writeMessage(m);
        // MsgType comes first, then the fields in the order they were added, with the price
        // printed to the 2 decimals requested.
        String written = wire.toString().replace((char) FixContext.DELIMITER, '|');
        assertEquals(frame("35=D|34=12|44=12.50|"), written);
        // The dump stream receives the same bytes followed by a newline.
        assertEquals(wire.toString() + "\n", dump.toString());

        ByteArrayOutputStream in_dump = new ByteArrayOutputStream();
        FixInput input = new FixInput(new ByteArrayInputStream(wire.toByteArray()), new DataOutputStream(in_dump));
        FixMessage back = input.readMessage();
        // toString shows the parsed BodyLength of 20, which counts 35=D|34=12|44=12.50| as 5 + 6 +
        // 9 characters.
        assertEquals("|BeginString=FIX.4.2|BodyLength=20|MsgType=NewOrderSingle|MsgSeqNum=12|Price=12.50|", back.toString());
        assertEquals(12, back.getSequenceNumber());
        assertEquals(12.5, back.getDoubleValue(FixTag.PRICE), 0);
        assertEquals(wire.toString() + "\n", in_dump.toString());
        // At the end of the stream, readMessage returns null.
        assertNull(input.readMessage());
    }

    @Test
    public void checksumCountsBytesAbove127() throws Exception {
        FixMessage m = new FixMessage(FixMessageType.NEW_ORDER_SINGLE);
        // Three é characters give the body bytes above 127, and the round trip succeeds only if
        // the writer and reader compute the same checksum for them.
        m.addField(FixTag.TEXT, "\u00e9\u00e9\u00e9");
        m.setProtocol("FIX.4.2");
        m.setBodyLength();
        m.normalize();
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        FixOutput.writeMessage(wire, null, m);
        FixMessage back = FixInput.readMessage(new ByteArrayInputStream(wire.toByteArray()), null);
        assertEquals(FixMessageType.NEW_ORDER_SINGLE, back.getType());
    }

    @Test
    public void refusesBadFramingAndChecksums() throws Exception {
        String good = frame("35=0|34=1|");
        // Each case breaks one part of the framed heartbeat: a field before 8, MsgType where the
        // length should be, a length of 7 ending inside 34=1, a length of 5 leaving 34=1 where the
        // checksum should be, wrong checksum digits, a two-digit checksum, and a non-numeric tag.
        String[][] cases = {
            {"Message must start with a protocol marker", "9=10|" + good},
            {"Message must have body length as the second field", good.replace("9=10|", "35=0|")},
            {"Field violates message bounds", good.replace("9=10|", "9=7|")},
            {"Message must have checksum as the last field", good.replace("9=10|", "9=5|")},
            {"Checksum missmatch", good.substring(0, good.length() - 4) + "999|"},
            {"Checksum length missmatch", good.substring(0, good.length() - 4) + "99|"},
            {"Tag must be a number: x", "8=FIX.4.2|x=1|"},
        };
        for (int i = 0; i < cases.length; i++) {
            try {
                read(cases[i][1], false);
                fail(cases[i][0]);
            } catch (FixFormatException e) {
                assertEquals(cases[i][0], e.getMessage());
            }
        }
        try {
            // A message with no protocol set cannot be written, and FixOutput reports this as an
            // IOException.
            FixOutput.writeMessage(new ByteArrayOutputStream(), null, new FixMessage(FixMessageType.HEARTBEAT));
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().startsWith("cannot write messages without the beginning"));
        }
    }

    @Test
    public void ignoresEmptyFieldsWhenAsked() throws Exception {
        // With ignore_empty_fields set, the empty Text field is dropped and the later MsgSeqNum
        // still parses.
        FixMessage m = read(frame("35=0|58=|34=1|"), true);
        assertFalse(m.hasField(FixTag.TEXT));
        assertEquals(1, m.getSequenceNumber());
    }
}
