/*
 * A FIX message: the field list inherited from FixChunk plus local state, namely an expiration
 * deadline, a queued timestamp and a finalized flag. Header helpers remove any existing
 * sending-time, begin-string, body-length or checksum field before adding the new one, and
 * normalize sorts fields by tag priority. Expiration can only be set, and only counts, before the
 * message is finalized; a clone starts unfinalized.
 */
package com.fenvetro.fix;

import java.util.Collections;
import java.util.Date;

/**
 * Fix message.
 */
public class FixMessage extends FixChunk {

  // Public API

  public static final String class_version = "$Id: FixMessage.java,v 1.3 2009-09-22 08:12:39 asmith Exp $";

  public FixMessage() {
  }

  public FixMessage(FixMessageType type) {
    // The message type is stored as the type's wire code in the MESSAGE_TYPE field.
    addField(new FixField(FixTag.MESSAGE_TYPE, type.fixCode()));
  }

  public void setExpiration(long expiration) {
    if (finalized)
      throw new IllegalStateException("Cannot set expiration for finalized message");
    this.expiration = expiration;
  }

  public void setQueued() {
    queued = System.currentTimeMillis();
  }

  public long getQueuedTime() {
    return queued;
  }

  public long getExpiration() {
    return expiration;
  }

  public boolean isExpired() {
    // Expiration is an absolute time in milliseconds, and 0 or less means none: with expiration
    // 1000 and a clock of 1001 the message is expired unless finalized.
    return expiration > 0 && !finalized && System.currentTimeMillis() > expiration;
  }

  public void markFinalized() {
    finalized = true;
  }

  public boolean isFinalized() {
    return finalized;
  }

  public int getSequenceNumber() {
    // Read through getIntValue on SEQUENCE_NUMBER, so its result for a missing field depends on
    // FixChunk.
    return getIntValue(FixTag.SEQUENCE_NUMBER);
  }

  public FixMessageType getType() {
    // Maps the MESSAGE_TYPE code back to its registered literal through the FixLiteral registry.
    return FixMessageType.findByFixCode(getValue(FixTag.MESSAGE_TYPE));
  }

  public void normalize() {
    Collections.sort(field_list, FixTag.PRIORITY_COMPARATOR);
  }

  public void setSendingTime() {
    setSendingTime(false);
  }

  public void setSendingTime(boolean has_millis) {
    removeField(getField(FixTag.SENDING_TIME));
    // The millisecond flag is passed on to addField, which formats the current time.
    addField(FixTag.SENDING_TIME, new Date(), has_millis);
  }

  public void setProtocol(String protocol_version) {
    removeField(getField(FixTag.BEGIN_STRING));
    addField(FixTag.BEGIN_STRING, protocol_version);
  }

  public void setBodyLength() {
    removeField(getField(FixTag.BODY_LENGTH));
    // The length is summed over the fields present after the old BODY_LENGTH is removed, so
    // calling this again does not count a stale length.
    addField(FixTag.BODY_LENGTH, getBodyLength());
  }

  public void clearChecksum() {
    removeField(getField(FixTag.CHECKSUM));
  }

  // Internal

  private boolean finalized;
  private long expiration = 0;
  private long queued;

  private int getBodyLength() {
    int result = 0;
    // Only fields whose tag reports body() count toward the length.
    for (int i = field_list.size(); --i >= 0;) {
      FixField field = (FixField)field_list.get(i);
      if (field.getTag().body())
        result += getFieldLength(field);
    }
    return result;
  }

  // tag digits, value bytes, '=' and the field separator
  private static int getFieldLength(FixField field) {
    // For tag 35 with value "D": 2 digit bytes, 1 value byte and 2 more give 5; getBytes uses the
    // platform default charset.
    return String.valueOf(field.getTagId()).getBytes().length + field.getValue().getBytes().length + 2;
  }

  public Object clone() {
    FixMessage message = (FixMessage)super.clone();
    // The copy is unfinalized so it can get a new expiration and can expire again.
    message.finalized = false;
    return message;
  }

  public String toBriefString() {
    // Gives text such as "FM[#5 type=... field_count=7]", with type taken from getType.
    StringBuffer sb = new StringBuffer("FM[#").append(getValue(FixTag.SEQUENCE_NUMBER));
    sb.append(" type=").append(getType());
    sb.append(" field_count=").append(field_list.size());
    sb.append("]");
    return sb.toString();
  }
}
