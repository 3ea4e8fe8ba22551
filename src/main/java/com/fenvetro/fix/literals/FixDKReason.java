/*
 * Reason values for FixTag.DONT_KNOW_TRADE_REASON, coded by letters rather than digits.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixDKReason extends FixLiteral {
  public static final String class_version =
      "$Id: FixDKReason.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

  /**
   * Private, so the seven constants below are the complete set.
   */
  private FixDKReason(String name, String fix_code) {
    super(FixTag.DONT_KNOW_TRADE_REASON, name, fix_code);
  }

  /**
   * Codes run consecutively from "A" to "F". OTHER jumps to "Z", leaving the letters in between
   * unassigned.
   */
  public static final FixDKReason UNKNOWN_SYMBOL = new FixDKReason("UnknownSymbol", "A");
  public static final FixDKReason WRONG_SIDE = new FixDKReason("WrongSide", "B");
  public static final FixDKReason QUANTITY_EXCEEDS =
      new FixDKReason("QuantityExceedsOrder", "C");
  public static final FixDKReason NO_ORDER = new FixDKReason("NoMatchingOrder", "D");
  public static final FixDKReason PRICE_EXCEEDS =
      new FixDKReason("PriceExceedsLimit", "E");
  public static final FixDKReason CALCULATION_DIFFERENCE =
      new FixDKReason("CalculationDifference", "F");
  public static final FixDKReason OTHER = new FixDKReason("Other", "Z");
}
