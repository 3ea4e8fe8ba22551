/*
 * Holds the identity and options for a FIX session header: protocol version, sender and target
 * comp and sub IDs, on-behalf IDs, username, password and two flags. It can be built from a
 * Properties object keyed by the public constants, from explicit values, by copying another
 * instance, or from a received message with sender and target swapped. getSessionKey joins the six
 * ID fields into one dotted string.
 */
package com.fenvetro.fix;

import java.util.Properties;

/**
 * Container for standard message header components.
 */
public class FixHeaderData {

  // Public API

  public static final String PROTOCOL_VERSION = "fix_version";

  public static final String SENDER_ID = "sender_id";
  public static final String SENDER_SUB_ID = "sender_sub_id";
  public static final String TARGET_ID = "target_id";
  public static final String TARGET_SUB_ID = "target_sub_id";
  public static final String ON_BEHALF_ID = "on_behalf_id";
  public static final String ON_BEHALF_SUB_ID = "on_behalf_sub_id";

  public static final String USERNAME = "username";
  public static final String PASSWORD = "password";

  public static final String SEND_MILLISECONDS = "send_milliseconds";

  public static final String CHECK_COMPID = "check_compid";

  public String protocol_version;

  public String sender_id;
  public String sender_sub_id;
  public String target_id;
  public String target_sub_id;
  public String on_behalf_id;
  public String on_behalf_sub_id;

  public String username;
  public String password;
  public boolean send_milliseconds = false;
  public boolean check_compid = false;

  public FixHeaderData() {
  }

  public FixHeaderData(Properties config) {
    // The protocol version falls back to "FIX.4.1" when the key is absent; sender, target,
    // username and password are taken as they are, null included.
    protocol_version = config.getProperty(PROTOCOL_VERSION, "FIX.4.1");
    sender_id = config.getProperty(SENDER_ID);
    target_id = config.getProperty(TARGET_ID);
    String prop = config.getProperty(SENDER_SUB_ID);
    // Sub and on-behalf IDs are set only when non-blank, so a property of spaces leaves the field
    // null, just as a missing one does.
    if (null != prop && prop.trim().length() != 0)
      sender_sub_id = prop;
    prop = config.getProperty(TARGET_SUB_ID);
    if (null != prop && prop.trim().length() != 0)
      target_sub_id = prop;
    prop = config.getProperty(ON_BEHALF_ID);
    if (null != prop && prop.trim().length() != 0)
      on_behalf_id = prop;
    prop = config.getProperty(ON_BEHALF_SUB_ID);
    if (null != prop && prop.trim().length() != 0)
      on_behalf_sub_id = prop;

    username = config.getProperty(USERNAME);
    password = config.getProperty(PASSWORD);

    prop = config.getProperty(SEND_MILLISECONDS);
    // Boolean.parseBoolean gives true only for "true" in any case after trimming; any other value
    // gives false, and an absent key keeps the default false.
    if (prop != null)
      send_milliseconds = Boolean.parseBoolean(prop.trim());

    prop = config.getProperty(CHECK_COMPID);
    if (prop != null)
      check_compid = Boolean.parseBoolean(prop.trim());
  }

  /**
   * On-behalf IDs, credentials and both flags stay at their defaults (null and false).
   */
  public FixHeaderData(String protocol_version, String sender_id, String sender_sub_id, String target_id, String target_sub_id) {
    this.protocol_version = protocol_version;
    this.sender_id = sender_id;
    this.sender_sub_id = sender_sub_id;
    this.target_id = target_id;
    this.target_sub_id = target_sub_id;
  }

  public FixHeaderData(FixHeaderData that) {
    // Every field is copied; the strings are shared, which is harmless because String is
    // immutable.
    this(that.protocol_version, that.sender_id, that.sender_sub_id, that.target_id, that.target_sub_id);
    this.on_behalf_id = that.on_behalf_id;
    this.on_behalf_sub_id = that.on_behalf_sub_id;
    this.username = that.username;
    this.password = that.password;
    this.send_milliseconds = that.send_milliseconds;
    this.check_compid = that.check_compid;
  }

  public static FixHeaderData createFromMessage(FixMessage message) {
    // The message's target becomes sender_id and its sender becomes target_id, so the header is
    // seen from the receiving end. Sub IDs are null when absent, and no on-behalf IDs or
    // credentials are taken.
    return new FixHeaderData(
        message.getValue(FixTag.BEGIN_STRING),
        message.getValue(FixTag.TARGET_COMP_ID),
        message.hasField(FixTag.TARGET_SUB_ID) ? message.getValue(FixTag.TARGET_SUB_ID) : null,
        message.getValue(FixTag.SENDER_COMP_ID),
        message.hasField(FixTag.SENDER_SUB_ID) ? message.getValue(FixTag.SENDER_SUB_ID) : null);
  }

  public String getSessionKey() {
    // Null fields appear as "null": sender "A" and target "B" with no other IDs give
    // "A.null.B.null.null.null".
    return sender_id + "." + sender_sub_id + "." + target_id + "." + target_sub_id + "." + on_behalf_id + "." + on_behalf_sub_id;
  }

  public String toString() {
    // The protocol version and both flags are not included.
    return SENDER_ID + "=" + sender_id + "\n" +
           SENDER_SUB_ID + "=" + sender_sub_id + "\n" +
           TARGET_ID + "=" + target_id + "\n" +
           TARGET_SUB_ID + "=" + target_sub_id + "\n" +
           ON_BEHALF_ID + "=" + on_behalf_id + "\n" +
           ON_BEHALF_SUB_ID + "=" + on_behalf_sub_id + "\n" +
           USERNAME + "=" + username + "\n" +
           PASSWORD + "=" + password;
  }
}
