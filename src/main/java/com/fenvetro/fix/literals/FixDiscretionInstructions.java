/*
 * Discretion instruction values for FixTag.DISCRETION_INSTRUCTIONS: seven constants with codes "0"
 * to "6", in declaration order.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixDiscretionInstructions extends FixLiteral {
  /**
   * The private constructor stops other code from adding values.
   */
  private FixDiscretionInstructions(String name, String fix_code) {
    super(FixTag.DISCRETION_INSTRUCTIONS, name, fix_code);
  }

  public static final FixDiscretionInstructions DISPLAYED =
      new FixDiscretionInstructions("Displayed", "0");
  public static final FixDiscretionInstructions MARKET =
      new FixDiscretionInstructions("Market", "1");
  public static final FixDiscretionInstructions PRIMARY =
      new FixDiscretionInstructions("Primary", "2");
  public static final FixDiscretionInstructions LOCAL_PRIMARY =
      new FixDiscretionInstructions("LocalPrimary", "3");
  public static final FixDiscretionInstructions MIDPOINT =
      new FixDiscretionInstructions("Midpoint", "4");
  public static final FixDiscretionInstructions LAST_TRADE =
      new FixDiscretionInstructions("LastTreade", "5");
  /**
   * VWAP uses the same string for its identifier and its name.
   */
  public static final FixDiscretionInstructions VWAP = new FixDiscretionInstructions("VWAP", "6");
}
