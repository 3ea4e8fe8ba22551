/*
 * Closed set of the three update actions for market-data entries, each binding a name to a digit
 * code under MD_UPDATE_ACTION; the private constructor prevents any further values.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.MD_UPDATE_ACTION
 */
public class FixMDUpdateAction extends FixLiteral {
	private FixMDUpdateAction(String name, String fix_code) {
		super(FixTag.MD_UPDATE_ACTION, name, fix_code);
	}

	public static final FixMDUpdateAction NEW = new FixMDUpdateAction("New", "0");
	public static final FixMDUpdateAction CHANGE = new FixMDUpdateAction("Change", "1");
	public static final FixMDUpdateAction DELETE = new FixMDUpdateAction("Delete", "2");

}
