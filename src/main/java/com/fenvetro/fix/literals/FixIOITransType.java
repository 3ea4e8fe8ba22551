/*
 * Transaction type values for FixTag.IOI_TRANSACTION_TYPE, each coded by a letter: "N", "C" or
 * "R".
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixIOITransType extends FixLiteral {
  /**
   * Private, which limits the set to the three constants below.
   */
  private FixIOITransType(String name, String fix_code) {
    super(FixTag.IOI_TRANSACTION_TYPE, name, fix_code);
  }

  public static final FixIOITransType NEW = new FixIOITransType("New", "N");
  public static final FixIOITransType CANCEL = new FixIOITransType("Cancel", "C");
  public static final FixIOITransType REPLACE = new FixIOITransType("Replace", "R");
}
