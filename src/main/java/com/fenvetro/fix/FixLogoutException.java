/*
 * Session exception carrying the fixed message "Logout requested".
 */
package com.fenvetro.fix;

public class FixLogoutException extends FixSessionException {

  // Public API

  public FixLogoutException() {
    super("Logout requested");
  }
}
