/*
 * Results a position request can get under POSITION_REQUEST_RESULT, from valid through not
 * authorized and not supported; each constant binds a name to its code and no others can be built.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.POSITION_REQUEST_RESULT
 */
public class FixPositionRequestResult extends FixLiteral {
	private FixPositionRequestResult(String name, String fix_code) {
		super(FixTag.POSITION_REQUEST_RESULT, name, fix_code);
	}

	public static final FixPositionRequestResult VALID = new FixPositionRequestResult("Valid", "0");
	public static final FixPositionRequestResult INVALID = new FixPositionRequestResult("Invalid", "1");
	public static final FixPositionRequestResult NO_POSITIONS = new FixPositionRequestResult("NoPositions", "2");
	public static final FixPositionRequestResult NOT_AUTHORIZED = new FixPositionRequestResult("NotAuthorized", "3");
	public static final FixPositionRequestResult NOT_SUPPORTED = new FixPositionRequestResult("NotSupported", "4");
	/**
	 * OTHER uses the two-character code "99" rather than the next digit, so code lengths in this
	 * set are not uniform.
	 */
	public static final FixPositionRequestResult OTHER = new FixPositionRequestResult("Other", "99");
}
