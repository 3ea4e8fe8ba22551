/*
 * Execution type values for FixTag.EXECUTION_TYPE: nineteen constants whose codes run through the
 * digits "0" to "9" and then the letters "A" to "I". Each is created once at class initialisation
 * in the order written.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixExecType extends FixLiteral {
  public static final String class_version =
      "$Id: FixExecType.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

  /**
   * The private constructor means no instances exist beyond these fields, so callers can compare
   * against the constants directly.
   */
  private FixExecType(String name, String fix_code) {
    super(FixTag.EXECUTION_TYPE, name, fix_code);
  }

  public static final FixExecType NEW = new FixExecType("New", "0");
  public static final FixExecType PARTIAL_FILL = new FixExecType("PartialFill", "1");
  public static final FixExecType FILL = new FixExecType("Fill", "2");
  public static final FixExecType DONE = new FixExecType("Done", "3");
  public static final FixExecType CANCELED = new FixExecType("Canceled", "4");
  public static final FixExecType REPLACE = new FixExecType("Replace", "5");
  public static final FixExecType PENDING_CANCEL = new FixExecType("PendingCancel", "6");
  public static final FixExecType STOPPED = new FixExecType("Stopped", "7");
  public static final FixExecType REJECTED = new FixExecType("Rejected", "8");
  public static final FixExecType SUSPENDED = new FixExecType("Suspended", "9");
  /**
   * After "9" the codes switch to uppercase letters: PENDING_NEW is "A", CALCULATED is "B", and so
   * on up to ORDER_STATUS at "I".
   */
  public static final FixExecType PENDING_NEW = new FixExecType("PendingNew", "A");
  public static final FixExecType CALCULATED = new FixExecType("Calculated", "B");
  public static final FixExecType EXPIRED = new FixExecType("Expired", "C");
  public static final FixExecType RESTATED = new FixExecType("Restated", "D");
  public static final FixExecType PENDING_REPLACE = new FixExecType("PendingReplace", "E");
  public static final FixExecType TRADE = new FixExecType("Trade", "F");
  public static final FixExecType TRADE_CORRECT = new FixExecType("TradeCorrect", "G");
  public static final FixExecType TRADE_CANCEL = new FixExecType("TradeCancel", "H");
  public static final FixExecType ORDER_STATUS = new FixExecType("OrderStatus", "I");
}
