/*
 * Yes/no values for FixTag.LAST_REPORT_REQUESTED.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixLastReportRequested extends FixLiteral {
  public static final String class_version =
      "$Id: FixLastReportRequested.java,v 1.1 2009-02-13 21:55:50 msmith Exp $";

  /**
   * Private, so LAST and NOT_LAST are the only instances.
   */
  private FixLastReportRequested(String name, String fix_code) {
    super(FixTag.LAST_REPORT_REQUESTED, name, fix_code);
  }

  /**
   * The name and the code are the same letter: "Y" for LAST and "N" for NOT_LAST.
   */
  public static final FixLastReportRequested LAST = new FixLastReportRequested("Y", "Y");
  public static final FixLastReportRequested NOT_LAST = new FixLastReportRequested("N", "N");
}
