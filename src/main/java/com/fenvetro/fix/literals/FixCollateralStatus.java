/*
 * Collateral status values as shared constants, each passing FixTag.COLLATERAL_STATUS with its
 * name and code to FixLiteral.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Enumeration of possible values of FIX collateral status tag.
 */
public class FixCollateralStatus extends FixLiteral {
  /**
   * The private constructor fixes the set at five values.
   */
  private FixCollateralStatus(String name, String fix_code) {
    super(FixTag.COLLATERAL_STATUS, name, fix_code);
  }

  /**
   * Codes follow declaration order, from "0" for Unassigned to "4" for Challenged.
   */
  public static final FixCollateralStatus UNASSIGNED = new FixCollateralStatus("Unassigned", "0");
  public static final FixCollateralStatus PARTIAL = new FixCollateralStatus("Partial", "1");
  public static final FixCollateralStatus PROPOSED = new FixCollateralStatus("Proposed", "2");
  public static final FixCollateralStatus ASSIGNED = new FixCollateralStatus("Assigned", "3");
  public static final FixCollateralStatus CHALLENGED = new FixCollateralStatus("Challenged", "4");
}
