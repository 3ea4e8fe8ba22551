/*
 * Supplies the cancel reject reason values, each constructed once with FixTag.CANCEL_REJECT_REASON
 * so the tag travels with the value.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixCancelRejectReason extends FixLiteral {
  public static final String class_version =
      "$Id: FixCancelRejectReason.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

  /**
   * Private, so only the six constants below exist.
   */
  private FixCancelRejectReason(String name, String fix_code) {
    super(FixTag.CANCEL_REJECT_REASON, name, fix_code);
  }

  public static final FixCancelRejectReason TOO_LATE = new FixCancelRejectReason("TooLate", "0");
  public static final FixCancelRejectReason UNKNOWN_ORDER =
      new FixCancelRejectReason("UnknownOrder", "1");
  public static final FixCancelRejectReason BROKER_OPTION =
      new FixCancelRejectReason("BrokerOption", "2");
  public static final FixCancelRejectReason PENDING_CANCEL_REPLACE =
      new FixCancelRejectReason("PendingCancelReplace", "3");
  /**
   * Codes are strings and not contiguous: "3" is followed by "6", and OTHER uses the two-character
   * "99", so nothing should rely on position or on single-character codes.
   */
  public static final FixCancelRejectReason DUPLICATE_ORDER =
      new FixCancelRejectReason("DuplicateOrder", "6");
  public static final FixCancelRejectReason OTHER = new FixCancelRejectReason("Other", "99");
}
