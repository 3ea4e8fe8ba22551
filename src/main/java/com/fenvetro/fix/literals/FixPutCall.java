/*
 * Put-or-call pair for PUT_OR_CALL, with code "0" for put and "1" for call; only these two
 * instances exist.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixPutCall extends FixLiteral {
	public static final String class_version = "$Id: FixPutCall.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";
	private FixPutCall(String name, String code) {
		super(FixTag.PUT_OR_CALL, name, code);
	}

	public static final FixPutCall PUT = new FixPutCall("Put", "0");
	public static final FixPutCall CALL = new FixPutCall("Call", "1");
}
