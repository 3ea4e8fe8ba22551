/*
 * Defines the security request result values as singleton constants bound to
 * FixTag.SECURITY_REQUEST_RESULT, with codes 0 through 5.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixSecurityRequestResult extends FixLiteral {
	/**
	 * Converts the int code with Integer.toString, so the stored wire value for code 2 is the
	 * string "2", matching the string-coded literal classes.
	 */
	private FixSecurityRequestResult(String name, int fix_code) {
		super(FixTag.SECURITY_REQUEST_RESULT, name, Integer.toString(fix_code));
	}

	public static final FixSecurityRequestResult VALID_REQ = new FixSecurityRequestResult("ValidReq", 0);
	public static final FixSecurityRequestResult INVALID_REQ = new FixSecurityRequestResult("InvalidReq", 1);
	public static final FixSecurityRequestResult NO_INSTRUMENT_FOUND = new FixSecurityRequestResult("NoInstrumentsFound", 2);
	public static final FixSecurityRequestResult NO_AUTHORIZED = new FixSecurityRequestResult("NotAuthorized", 3);
	public static final FixSecurityRequestResult INSTRUMENT_UNAVAILABLE = new FixSecurityRequestResult("InstrumentUnavailable", 4);
	public static final FixSecurityRequestResult NOT_SUPORTED = new FixSecurityRequestResult("NotSupported", 5);
}
