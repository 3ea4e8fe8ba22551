/*
 * Open-or-close values for POSITION_EFFECT, whose constructor also passes LEG_OPEN_CLOSE as an
 * alternative tag so the same two constants are tied to both fields.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.POSITION_EFFECT
 */
public class FixPositionEffect extends FixLiteral {
	public static final String class_version = "$Id: FixPositionEffect.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

	/**
	 * Declared before OPEN and CLOSE because static fields initialize in text order; placed after
	 * them, the constructor would receive null here.
	 */
	private static final FixTag[] ALTERNATIVE_TAGS = { FixTag.LEG_OPEN_CLOSE };

	private FixPositionEffect(String name, String fix_code) {
		super(FixTag.POSITION_EFFECT, name, fix_code, ALTERNATIVE_TAGS, null);
	}

	public static final FixPositionEffect OPEN = new FixPositionEffect("Open", "O");
	public static final FixPositionEffect CLOSE = new FixPositionEffect("Close", "C");
}
