/*
 * Handling instruction values for FixTag.HANDLING_INSTRUCTION: three constants with codes "1" to
 * "3".
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixHandlingInstruction extends FixLiteral {
  public static final String class_version =
      "$Id: FixHandlingInstruction.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

  /**
   * Private, so only these three instances exist, and no value has code "0".
   */
  private FixHandlingInstruction(String name, String fix_code) {
    super(FixTag.HANDLING_INSTRUCTION, name, fix_code);
  }

  public static final FixHandlingInstruction AUTO_PRIVATE = new FixHandlingInstruction("AutoPrivate", "1");
  public static final FixHandlingInstruction AUTO_PUBLIC = new FixHandlingInstruction("AutoPublic", "2");
  public static final FixHandlingInstruction MANUAL = new FixHandlingInstruction("Manual", "3");
}
