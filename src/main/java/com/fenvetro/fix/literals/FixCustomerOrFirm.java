/*
 * Customer-or-firm values, one constant for each code from "0" to "8", each bound to
 * FixTag.CUSTOMER_OR_FIRM when the class loads.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixCustomerOrFirm extends FixLiteral {
  public static final String class_version =
      "$Id: FixCustomerOrFirm.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

  /**
   * The private constructor limits the set to the nine constants here.
   */
  private FixCustomerOrFirm(String name, String fix_code) {
    super(FixTag.CUSTOMER_OR_FIRM, name, fix_code);
  }

  public static final FixCustomerOrFirm CUSTOMER = new FixCustomerOrFirm("Customer", "0");
  public static final FixCustomerOrFirm FIRM = new FixCustomerOrFirm("Firm", "1");
  public static final FixCustomerOrFirm BROKER_DEALER = new FixCustomerOrFirm("BrokerDealer", "2");
  /**
   * The name string given to FixLiteral is the shortened "CustBrokerDealer" and differs from the
   * constant identifier, so any lookup by name must use the string.
   */
  public static final FixCustomerOrFirm CUSTOMER_BROKER_DEALER =
      new FixCustomerOrFirm("CustBrokerDealer", "3");
  public static final FixCustomerOrFirm MARKET_MAKER = new FixCustomerOrFirm("MarketMaker", "4");
  public static final FixCustomerOrFirm CUSTOMER_MARKET_MAKER =
      new FixCustomerOrFirm("CustMarketMaker", "5");
  public static final FixCustomerOrFirm SPECIALIST = new FixCustomerOrFirm("Specialist", "6");
  /**
   * For these two constants the name string is the identifier itself, unlike the mixed-case names
   * above.
   */
  public static final FixCustomerOrFirm PRIN = new FixCustomerOrFirm("PRIN", "7");
  public static final FixCustomerOrFirm NMEM = new FixCustomerOrFirm("NMEM", "8");
}
