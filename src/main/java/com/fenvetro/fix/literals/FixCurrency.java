/*
 * Currency literals for FixTag.CURRENCY, where the name and the wire code are the same
 * three-letter string.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

// FIXME: to enum all possible values
public class FixCurrency extends FixLiteral {
  /**
   * Public, so callers can build other currencies the same way.
   */
  public FixCurrency(String name, String fix_code) {
    super(FixTag.CURRENCY, name, fix_code);
  }
  
  public static final FixCurrency USD = new FixCurrency("USD", "USD");
}
