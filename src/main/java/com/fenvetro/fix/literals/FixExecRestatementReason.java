/*
 * Restatement reason values for FixTag.EXEC_RESTATEMENT_REASON: twelve constants built at class
 * load, each carrying its name and code to FixLiteral.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixExecRestatementReason extends FixLiteral {
  /**
   * Private, so callers can only use the constants declared here.
   */
  private FixExecRestatementReason(String name, String fix_code) {
    super(FixTag.EXEC_RESTATEMENT_REASON, name, fix_code);
  }

  /**
   * Codes count up from "0" in declaration order: GT_CORP_ACT is "0", GT_RENEW is "1", and so on
   * through WAREHOUSE_RECAP at "10".
   */
  public static final FixExecRestatementReason GT_CORP_ACT =
      new FixExecRestatementReason("GTCorpAct", "0");
  public static final FixExecRestatementReason GT_RENEW = new FixExecRestatementReason("GTRenew", "1");
  public static final FixExecRestatementReason VERBAL = new FixExecRestatementReason("Verbal", "2");
  public static final FixExecRestatementReason ORDER_REPRICING =
      new FixExecRestatementReason("OrderRepricing", "3");
  public static final FixExecRestatementReason BROKER_OPTION =
      new FixExecRestatementReason("BrokerOption", "4");
  public static final FixExecRestatementReason PART_DEC = new FixExecRestatementReason("PartDec", "5");
  public static final FixExecRestatementReason CXL_TRADING_HALT =
      new FixExecRestatementReason("CxlTradingHalt", "6");
  public static final FixExecRestatementReason CXL_SYSTEM_FAILURE =
      new FixExecRestatementReason("CxlSystemFailure", "7");
  public static final FixExecRestatementReason MRKT_OPTION =
      new FixExecRestatementReason("MrktOption", "8");
  /**
   * The identifier and the name string differ here, and anything matching by name sees
   * "CanceledNotBest".
   */
  public static final FixExecRestatementReason CANCELLED_NO_BEST =
      new FixExecRestatementReason("CanceledNotBest", "9");
  /**
   * "10" is the first two-character code, so codes must be compared as strings and not as single
   * characters. OTHER then jumps to "99".
   */
  public static final FixExecRestatementReason WAREHOUSE_RECAP =
      new FixExecRestatementReason("WarehouseRecap", "10");
  public static final FixExecRestatementReason OTHER =
      new FixExecRestatementReason("Other", "99");
}
