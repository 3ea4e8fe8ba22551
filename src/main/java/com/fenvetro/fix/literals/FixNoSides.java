/*
 * Two-value set for NO_SIDES, whose codes "1" and "2" give the number of sides; only these two
 * constants can exist.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.NO_SIDES
 */
public class FixNoSides extends FixLiteral {
	private FixNoSides(String name, String fix_code) {
		super(FixTag.NO_SIDES, name, fix_code);
	}

	public static final FixNoSides ONE_SIDE = new FixNoSides("OneSide", "1");
	public static final FixNoSides BOTH_SIDES = new FixNoSides("BothSides", "2");
}
