/*
 * Defines the security request type values as constants bound to FixTag.SECURITY_REQUEST_TYPE,
 * with string codes "0" to "3".
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixSecurityRequestType extends FixLiteral {
	/**
	 * The constructor is protected rather than private, so subclasses can define further request
	 * types beyond these four.
	 */
	protected FixSecurityRequestType(String name, String fix_code) {
		super(FixTag.SECURITY_REQUEST_TYPE, name, fix_code);
	}

	public static final FixSecurityRequestType REQUEST_IDENTITY_AND_SPEC = new FixSecurityRequestType("RequestIdentityAndSpec", "0");
	public static final FixSecurityRequestType REQUEST_IDENTITY_BY_SPEC = new FixSecurityRequestType("RequestIdentityBySpec", "1");
	public static final FixSecurityRequestType REQUEST_LIST_SECURITY_TYPES = new FixSecurityRequestType("RequestListSecurityTypes", "2");
	public static final FixSecurityRequestType REQUEST_LIST_SECURITIES = new FixSecurityRequestType("RequestListSecurities", "3");
}
