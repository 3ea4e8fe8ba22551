/*
 * Execution instruction values for FixTag.EXEC_INST, each coded by a single character. The codes
 * run through the digits "1" to "9" and then "0", the uppercase letters, a short lowercase run and
 * a final "x". Many name strings passed to FixLiteral are short forms that differ from the
 * constant identifiers, so matching by name must use those strings.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixExecutionInstructions extends FixLiteral {
  /**
   * Public constructor, so code outside this class can create further instances for the tag.
   */
  public FixExecutionInstructions(String name, String fix_code) {
    super(FixTag.EXEC_INST, name, fix_code);
  }

  /**
   * The digit codes start at "1" rather than "0".
   */
  public static final FixExecutionInstructions NOT_HELD = new FixExecutionInstructions("NotHeld", "1");
  public static final FixExecutionInstructions WORK = new FixExecutionInstructions("Work", "2");
  public static final FixExecutionInstructions GO_ALONG = new FixExecutionInstructions("GoAlong", "3");
  public static final FixExecutionInstructions OVER_THE_DAY = new FixExecutionInstructions("OverTheDay", "4");
  public static final FixExecutionInstructions HELD = new FixExecutionInstructions("Held", "5");
  public static final FixExecutionInstructions PARTICIPATE = new FixExecutionInstructions("Participate", "6");
  public static final FixExecutionInstructions STRICT_SCALE = new FixExecutionInstructions("StrictScale", "7");
  public static final FixExecutionInstructions TRY_SCALE = new FixExecutionInstructions("TryScale", "8");
  public static final FixExecutionInstructions STAY_BID = new FixExecutionInstructions("StayBid", "9");
  /**
   * STAY_OFFER takes "0", which comes after "9", so the digit codes run 1 to 9 and then 0.
   */
  public static final FixExecutionInstructions STAY_OFFER = new FixExecutionInstructions("StayOffer", "0");
  /**
   * Uppercase letter codes begin here with "A".
   */
  public static final FixExecutionInstructions NO_CROSS = new FixExecutionInstructions("NoCross", "A");
  public static final FixExecutionInstructions OK_CROSS = new FixExecutionInstructions("OkCross", "B");
  public static final FixExecutionInstructions CALL_FIRST = new FixExecutionInstructions("CallFirst", "C");
  /**
   * From here the name strings are abbreviations: VOLUME_PERCENT gives "Percent", DO_NOT_INCREASE
   * gives "DNI", DO_NOT_REDUCE gives "DNR" and ALL_OR_NONE gives "AON".
   */
  public static final FixExecutionInstructions VOLUME_PERCENT = new FixExecutionInstructions("Percent", "D");
  public static final FixExecutionInstructions DO_NOT_INCREASE = new FixExecutionInstructions("DNI", "E");
  public static final FixExecutionInstructions DO_NOT_REDUCE = new FixExecutionInstructions("DNR", "F");
  public static final FixExecutionInstructions ALL_OR_NONE = new FixExecutionInstructions("AON", "G");
  public static final FixExecutionInstructions REINSTATE_ON_FAILURE =
    new FixExecutionInstructions("ReinstOnFail", "H");
  public static final FixExecutionInstructions INSTITUTIONS_ONLY = new FixExecutionInstructions("InstOnly", "I");
  public static final FixExecutionInstructions REINSTATE_ON_HALT =
    new FixExecutionInstructions("ReinstOnHalt", "J");
  public static final FixExecutionInstructions CANCEL_ON_HALT = new FixExecutionInstructions("CxlOnHalt", "K");
  public static final FixExecutionInstructions LAST_PEG = new FixExecutionInstructions("LastPeg", "L");
  public static final FixExecutionInstructions MID_PEG = new FixExecutionInstructions("MidPeg", "M");
  public static final FixExecutionInstructions NON_NEGOTIABLE = new FixExecutionInstructions("NonNeg", "N");
  public static final FixExecutionInstructions OPENING_PEG = new FixExecutionInstructions("OpenPeg", "O");
  public static final FixExecutionInstructions MARKET_PEG = new FixExecutionInstructions("MktPeg", "P");
  public static final FixExecutionInstructions CANCEL_ON_FAILURE =
    new FixExecutionInstructions("CxlOnFail", "Q");
  public static final FixExecutionInstructions PRIMARY_PEG = new FixExecutionInstructions("PrimPeg", "R");
  public static final FixExecutionInstructions SUSPEND = new FixExecutionInstructions("Suspend", "S");
  public static final FixExecutionInstructions CUSTOMER_DISPLAY = new FixExecutionInstructions("CustDisp", "U");
  /**
   * "T" is skipped, so CUSTOMER_DISPLAY gets "U" and NETTING gets "V" right after it.
   */
  public static final FixExecutionInstructions NETTING = new FixExecutionInstructions("Netting", "V");
  public static final FixExecutionInstructions PEG_TO_VWAP = new FixExecutionInstructions("PegVWAP", "W");
  public static final FixExecutionInstructions TRADE_ALONG = new FixExecutionInstructions("TradeAlong", "X");
  public static final FixExecutionInstructions TRY_TO_STOP = new FixExecutionInstructions("TryStop", "Y");
  public static final FixExecutionInstructions CANCEL_IF_NOT_BEST =
    new FixExecutionInstructions("CxlNotBest", "Z");
  /**
   * Lowercase codes begin with "a". Because codes are case-sensitive strings, "a" to "e" are
   * distinct from "A" to "E".
   */
  public static final FixExecutionInstructions TRAILING_STOP_PEG =
    new FixExecutionInstructions("TrailStopPeg", "a");
  public static final FixExecutionInstructions STRICT_LIMIT = new FixExecutionInstructions("StrictLmt", "b");
  public static final FixExecutionInstructions IGNORE_PRICE_CHECK =
    new FixExecutionInstructions("IgnoreChecks", "c");
  public static final FixExecutionInstructions PEG_LIMIT = new FixExecutionInstructions("PegLmt", "d");
  public static final FixExecutionInstructions WORK_TO_TARGET = new FixExecutionInstructions("WorkToTS", "e");
  /**
   * PRE_OPEN uses lowercase "x", a different code from TRADE_ALONG's uppercase "X". The lowercase
   * run jumps from "e" straight to "x".
   */
  public static final FixExecutionInstructions PRE_OPEN = new FixExecutionInstructions("PreOpen", "x");
}
