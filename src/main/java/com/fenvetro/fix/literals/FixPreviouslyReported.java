/*
 * Yes-or-no pair for PREVIOUSLY_REPORTED, using the letters "Y" and "N" as codes rather than
 * digits; the private constructor fixes the set.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.PREVIOUSLY_REPORTED
 */
public class FixPreviouslyReported extends FixLiteral {
	private FixPreviouslyReported(String name, String fix_code) {
		super(FixTag.PREVIOUSLY_REPORTED, name, fix_code);
	}

	public static final FixPreviouslyReported REPORTED = new FixPreviouslyReported("Reported", "Y");
	public static final FixPreviouslyReported NOT_REPORTED = new FixPreviouslyReported("NotReported", "N");
}
