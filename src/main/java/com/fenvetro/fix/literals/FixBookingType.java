/*
 * Literals for the booking type tag: three shared constants, each built once at class load with a
 * name and a single-digit code tied to FixTag.BOOKING_TYPE.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixBookingType extends FixLiteral {
  public static final String class_version =
          "$Id: FixBookingType.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";
  
  /**
   * Protected rather than private, so subclasses and classes in this package can add booking types
   * beyond "0" to "2".
   */
  protected FixBookingType(String name, String fix_code) {
    super(FixTag.BOOKING_TYPE, name, fix_code);
  }
  
  public static final FixBookingType REGULAR = new FixBookingType("Regular", "0");
  public static final FixBookingType CFD = new FixBookingType("CFD", "1");
  public static final FixBookingType TOTAL_RETURN_SWAP = new FixBookingType("TotalReturnSwap", "2");
}
