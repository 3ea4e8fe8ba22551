/*
 * Persists a FIX session as an append-only text file of records. The constructor replays an
 * existing file to rebuild the sequence counters, the outbound and expired lists and the reset
 * time, then reopens the file for appending. A missing file is created with a version line and
 * marks the session as needing a reset. Each store method appends a line made of one letter (I, O,
 * E or R), a space and a timestamp; message records then carry the message text and a newline. All
 * writes happen under a lock on the output stream, and a sibling ".log" file is opened for
 * appending and exposed through getLog.
 */
package com.fenvetro.fix;

import com.fenvetro.fix.toolkit.FixInput;
import com.fenvetro.fix.toolkit.FixOutput;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * File-based Fix storage. Inbound, outbound and expired messages as well as
 * sequence resets are appended to the file; a separate ".log" file is opened
 * for the session log.
 */
public class FixFileSession extends AbstractPersistentSession {

  // Public API

  public static final String class_version = "$Id: FixFileSession.java,v 1.2 2009-01-30 14:25:52 jdoe Exp $";

  /**
   * Unchecked wrapper for I/O failures in the store methods; it keeps only the cause's message,
   * not the cause itself.
   */
  public static class FixFileException extends RuntimeException {
    FixFileException(Exception e) {
      super(e.getMessage());
    }
  }

  public FixFileSession(String file_name) throws IOException, FixFormatException {
    // The reset time defaults to now in whole seconds (5,999 ms gives 5) and is replaced by the
    // time in the last R record when a file is replayed.
    this.sequence_reset_time = System.currentTimeMillis() / 1000;

    DataOutputStream os;
    try {
      // The whole file is replayed before the append stream is opened. The finally block closes
      // the input even when a FixFormatException aborts the replay, and that exception then leaves
      // the constructor with nothing opened for writing.
      BufferedInputStream is = new BufferedInputStream(new FileInputStream(file_name));
      try {
        readFile(is);
      } finally {
        is.close();
      }
      // Append mode keeps the replayed records so new ones follow them.
      os = new DataOutputStream(new FileOutputStream(file_name, true));
    } catch (FileNotFoundException ex) {
      // FileInputStream reports an unreadable or absent file with FileNotFoundException, so that
      // case starts a new session: the file is created or truncated and gets the header line "V 2
      // 1".
      os = new DataOutputStream(new FileOutputStream(file_name));
      os.writeBytes("V " + VERSION_MAJOR + " " + VERSION_MINOR + "\n");
      this.should_reset = true;
    }
    DataOutputStream log;
    try {
      // The log is opened for appending; only if that fails is it opened again without append,
      // which creates or truncates it.
      log = new DataOutputStream(new FileOutputStream(file_name + ".log", true));
    } catch (FileNotFoundException ex) {
      log = new DataOutputStream(new FileOutputStream(file_name + ".log"));
    }
    // Both final fields are assigned only after both streams are open, since each branch above
    // picks its own stream.
    this.os = os;
    this.log = log;
  }

  public String getSequenceId() {
    // The sequence ID is the reset time in seconds as a decimal string, so it changes with each
    // storeReset or replayed R record.
    return String.valueOf(sequence_reset_time);
  }

  public long getSequenceResetTime() {
    return sequence_reset_time;
  }

  public DataOutputStream getLog() {
    return log;
  }

  /**
   * A freshly created file asks for a reset until its first reset, whatever the base class
   * decides.
   */
  public boolean shouldReset() {
    return should_reset || super.shouldReset();
  }

  public void close() {
    try {
      os.close();
    } catch (IOException ex) {
      // ignore
    }
  }

  // Internal

  private static final int VERSION_MAJOR = 2;
  /**
   * checkVersion accepts a file only with major 2 and a minor of 1 or lower: "V 2 0" loads, while
   * "V 2 2" and "V 1 1" are rejected.
   */
  private static final int VERSION_MINOR = 1;

  private final DataOutputStream os;
  private final DataOutputStream log;
  private boolean should_reset;
  private long sequence_reset_time;
  /**
   * One SimpleDateFormat, which is not thread-safe, writes and reads record timestamps;
   * writeCommand uses it under the lock on os and readReset runs only from the constructor.
   */
  private final DateFormat date_format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss ZZZ", Locale.US);

  private void readFile(InputStream is) throws IOException, FixFormatException {
    // The first byte must be 'V'; an empty file, where read returns -1, fails the same way.
    int ch = is.read();
    // check first character signature
    if (-1 == ch || ch != 'V')
      throw new FixFormatException("Not a fix file");

    // readLine leaves the rest of the header line, such as " 2 1", for checkVersion.
    checkVersion(readLine(is));

    // read rest of file
    file: while (-1 != (ch = is.read())) {
      switch (ch) {
      case 'I':
        readInbound(is);
        continue file;
      case 'O':
        readOutbound(is);
        continue file;
      case 'E':
        readExpired(is);
        continue file;
      case 'R':
        readReset(is);
        continue file;
        // invalid characters in stream are ignored
      default:
        continue file;
      }
    }
  }

  /**
   * Reads bytes up to but not including '\n' or end of stream, casting each byte to a char; it
   * returns an empty string at end of stream, so a missing last line does not throw.
   */
  private static String readLine(InputStream is) throws IOException {
    StringBuffer buffer = new StringBuffer();
    for (int ch = is.read(); ch != -1 && ch != '\n'; ch = is.read()) {
      buffer.append((char) ch);
    }
    return buffer.toString();
  }

  private static void checkVersion(final String version) throws FixFormatException {
    // StringTokenizer skips the leading space, so " 2 1" yields the tokens "2" and "1".
    StringTokenizer st = new StringTokenizer(version, " ");
    try {
      int major = Integer.parseInt(st.nextToken());
      int minor = Integer.parseInt(st.nextToken());

      if (major != VERSION_MAJOR) {
        throw new FixFormatException("Major version mismatch. Need version " + VERSION_MAJOR);
      }
      if (minor > VERSION_MINOR) {
        throw new FixFormatException("Minor version mismatch. Need version " + VERSION_MINOR);
      }
    } catch (NoSuchElementException e) {
      throw new FixFormatException("Illegal version format");
    } catch (NumberFormatException e) {
      throw new FixFormatException("Illegal version format");
    }
  }

  /**
   * An O record is a timestamp line, the message, then the newline that writeMessage adds. The
   * message joins the outbound list and outbound_sequence keeps the highest number seen, so
   * records stored out of order still give the maximum.
   */
  private void readOutbound(InputStream is) throws FixFormatException, IOException {
    // date
    readLine(is);
    FixMessage message = FixInput.readMessage(is, null);
    if (null != message) {
      outbound.add(message);
      if (outbound_sequence < message.getSequenceNumber()) {
        outbound_sequence = message.getSequenceNumber();
      }
    }
    // Consumes the newline after the message so the loop in readFile lands on the next record
    // letter.
    readLine(is);
  }

  /**
   * Inbound messages are not kept in any list; only the highest inbound sequence number is
   * restored.
   */
  private void readInbound(InputStream is) throws FixFormatException, IOException {
    // date
    readLine(is);
    FixMessage message = FixInput.readMessage(is, null);
    // As in readOutbound, a null message from a truncated final record is skipped.
    if (null != message && inbound_sequence < message.getSequenceNumber()) {
      inbound_sequence = message.getSequenceNumber();
    }
    readLine(is);
  }

  /**
   * Expired records are collected into the expired list and leave both sequence counters
   * unchanged.
   */
  private void readExpired(InputStream is) throws FixFormatException, IOException {
    // date
    readLine(is);
    FixMessage message = FixInput.readMessage(is, null);
    expired.add(message);
    readLine(is);
  }

  /**
   * The rest of an R line holds the timestamp written by writeCommand, parsed to seconds; if
   * parsing fails, the current time is used instead.
   */
  private void readReset(InputStream is) throws IOException {
    try {
      sequence_reset_time = date_format.parse(readLine(is)).getTime() / 1000;
    } catch (ParseException e) {
      sequence_reset_time = System.currentTimeMillis() / 1000;
    }
    // Zeroing the counters and clearing the outbound list means only records after the last reset
    // shape the restored state; the expired list is kept.
    inbound_sequence = 0;
    outbound_sequence = 0;
    outbound.clear();
  }

  /**
   * Writes "<letter> <timestamp>\n" and flushes. It returns the seconds of the same Date it
   * formatted, so the in-memory reset time matches the record to the second.
   */
  private long writeCommand(String command) throws IOException {
    os.writeBytes(command);
    os.writeBytes(" ");
    Date date = new Date();
    os.writeBytes(date_format.format(date));
    os.writeBytes("\n");
    os.flush();
    return date.getTime() / 1000;
  }

  private void writeMessage(FixMessage message) throws IOException {
    // The newline written after the message is what the readers' final readLine consumes on
    // replay.
    FixOutput.writeMessage(os, null, message);
    os.writeBytes("\n");
    os.flush();
  }

  protected void storeOutboundMessage(FixMessage message) {
    try {
      // The lock keeps each record line next to its message when several threads store at once.
      synchronized (os) {
        writeCommand("O");
        writeMessage(message);
      }
    } catch (IOException ex) {
      throw new FixFileException(ex);
    }
  }

  protected void storeInboundMessage(FixMessage message) {
    try {
      synchronized (os) {
        writeCommand("I");
        writeMessage(message);
        // The counter is set directly to this message's number, not to a maximum, and only after
        // both writes succeed.
        inbound_sequence = message.getSequenceNumber();
      }
    } catch (IOException ex) {
      throw new FixFileException(ex);
    }
  }

  protected void storeExpiredMessage(FixMessage message) {
    try {
      synchronized (os) {
        writeCommand("E");
        writeMessage(message);
      }
    } catch (IOException ex) {
      throw new FixFileException(ex);
    }
  }

  protected void storeReset() {
    try {
      synchronized (os) {
        // The time written in the R record becomes the new reset time, and clearing the flag lets
        // shouldReset defer to the base class from now on.
        sequence_reset_time = writeCommand("R");
        should_reset = false;
      }
    } catch (IOException ex) {
      throw new FixFileException(ex);
    }
  }

}
