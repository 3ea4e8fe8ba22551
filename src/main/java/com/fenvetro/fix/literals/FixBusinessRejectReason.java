/*
 * Holds the business reject reason values as shared constants. Each instance is made here at class
 * initialisation and passes FixTag.BUSINESS_REJECT_REASON, its name and its code up to FixLiteral,
 * so callers use these objects rather than building their own.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Enumeration of possible values of FIX business reject reason tag.
 */
public class FixBusinessRejectReason extends FixLiteral {
  /**
   * The private constructor keeps the set at eight values, with codes "0" through "7".
   */
  private FixBusinessRejectReason(String name, String fix_code) {
    super(FixTag.BUSINESS_REJECT_REASON, name, fix_code);
  }
  
  /**
   * OTHER takes code "0", the first slot, rather than a high catch-all number.
   */
  public static final FixBusinessRejectReason OTHER = new FixBusinessRejectReason("Other", "0");
  public static final FixBusinessRejectReason UNKNOWN_ID = new FixBusinessRejectReason("UnknownID", "1");
  public static final FixBusinessRejectReason UNKNOWN_SECURITY = new FixBusinessRejectReason("UnknownSecurity", "2");
  public static final FixBusinessRejectReason UNSUPPORTED_MESSAGE_TYPE = new FixBusinessRejectReason(
    "UnsupportedMessageType", "3");
  public static final FixBusinessRejectReason APPLICATION_NOT_AVAILABLE = new FixBusinessRejectReason(
    "ApplicationNotAvailable", "4");
  public static final FixBusinessRejectReason FIELD_MISSING = new FixBusinessRejectReason("FieldMissing", "5");
  public static final FixBusinessRejectReason NOT_AUTHORIZED = new FixBusinessRejectReason("NotAuthorized", "6");
  public static final FixBusinessRejectReason FIRM_NOT_AVAILABLE = new FixBusinessRejectReason("FirmNotAvailable", "7");
}
