/*
 * Two values for the cancel reject response-to tag: "1" for a cancel and "2" for a replace.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixCancelRejectResponseTo extends FixLiteral {
  /**
   * Public, unlike most classes here, so callers can create extra instances for this tag.
   */
  public FixCancelRejectResponseTo(String name, String fix_code) {
    super(FixTag.CANCEL_REJECT_RESPONSE_TO, name, fix_code);
  }

  public static final FixCancelRejectResponseTo CANCEL =
      new FixCancelRejectResponseTo("Cancel", "1");
  public static final FixCancelRejectResponseTo REPLACE =
      new FixCancelRejectResponseTo("Replace", "2");
}
