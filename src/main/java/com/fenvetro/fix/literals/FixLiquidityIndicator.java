/*
 * Liquidity indicator values for FixTag.LIQUIDITY_INDICATOR, where a value can carry extra codes
 * besides its main one.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixLiquidityIndicator extends FixLiteral {
  private FixLiquidityIndicator(String name, String fix_code) {
    // Delegates with null for the extra codes and serves the values that have only a main code.
    this(name, fix_code, null);
  }

  /**
   * Passes null as FixLiteral's fourth argument and forwards the extra codes as the fifth.
   */
  private FixLiquidityIndicator(String name, String fix_code, String[] alternative_codes) {
    super(FixTag.LIQUIDITY_INDICATOR, name, fix_code, null, alternative_codes);
  }

  /**
   * ADDED has main code "A" and also carries "Y"; REMOVED has "R" and also carries "N", "T" and
   * "B".
   */
  public static final FixLiquidityIndicator ADDED = new FixLiquidityIndicator("Added", "A", new String[]{"Y"});
  public static final FixLiquidityIndicator REMOVED =
      new FixLiquidityIndicator("Removed", "R", new String[]{"N", "T", "B"});
  public static final FixLiquidityIndicator ROUTED_AWAY =
      new FixLiquidityIndicator("RoutedAway", "X");
  public static final FixLiquidityIndicator OPENING_CROSS =
      new FixLiquidityIndicator("OpeningCross", "O");
}
