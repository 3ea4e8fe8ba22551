/*
 * Checked exception for malformed input, such as a session file with a bad signature or version
 * line.
 */
package com.fenvetro.fix;

public class FixFormatException extends Exception {

  // Public API

  public static final String class_version = "$Id: FixFormatException.java,v 1.1 2008-12-26 13:34:58 asmith Exp $";

  public FixFormatException(String message) {
    super(message);
  }

  public FixFormatException(String message, Throwable cause) {
    super(message, cause);
  }

}
