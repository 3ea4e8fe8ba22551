/*
 * Defines the order sides for the SIDE tag and gives each one a flag, read through isSell, that
 * groups it with selling or with buying. The flag is set at construction and never changes, so
 * callers can branch on isSell instead of comparing codes.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.SIDE
 */
public class FixOrderSide extends FixLiteral {
	public static final String class_version = "$Id: FixOrderSide.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

	/** The side of the order is sell. */
	private final transient boolean sell;

	/**
	 * The sell flag is passed alongside name and code but is not handed to the superclass, so it
	 * is held only in this subclass.
	 */
	private FixOrderSide(String name, String code, boolean sell) {
		super(FixTag.SIDE, name, code);
		this.sell = sell;
	}

	/**
	 * @return the side of the order is sell
	 */
	public boolean isSell() {
		return sell;
	}

	public static final FixOrderSide BUY = new FixOrderSide("Buy", "1", false);
	public static final FixOrderSide SELL = new FixOrderSide("Sell", "2", true);
	public static final FixOrderSide BUY_MINUS = new FixOrderSide("BuyMinus", "3", false);
	public static final FixOrderSide SELL_PLUS = new FixOrderSide("SellPlus", "4", true);
	public static final FixOrderSide SELL_SHORT = new FixOrderSide("SellShort", "5", true);
	public static final FixOrderSide SELL_SHORT_EXEMPT = new FixOrderSide("SellShortExempt", "6", true);
	/**
	 * UNDISCLOSED, CROSS and CROSS_SHORT are flagged as sell as well, while AS_DEFINED is not;
	 * isSell is true for codes "2" and "4" through "9" and false for "1", "3" and "B".
	 */
	public static final FixOrderSide UNDISCLOSED = new FixOrderSide("Undisclosed", "7", true);
	public static final FixOrderSide CROSS = new FixOrderSide("Cross", "8", true);
	public static final FixOrderSide CROSS_SHORT = new FixOrderSide("CrossShort", "9", true);
	public static final FixOrderSide AS_DEFINED = new FixOrderSide("AsDefined", "B", false);

}
