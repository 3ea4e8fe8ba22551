/*
 * Defines the security response type values as singleton constants bound to
 * FixTag.SECURITY_RESPONSE_TYPE.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixSecurityResponseType extends FixLiteral {
	private FixSecurityResponseType(String name, String fix_code) {
		super(FixTag.SECURITY_RESPONSE_TYPE, name, fix_code);
	}

	/**
	 * Codes start at "1", not "0", and run through "6". Several identifiers are abbreviations that
	 * differ from their name strings, for example SEC_LIST_RET with the name "SecurityList".
	 */
	public static final FixSecurityResponseType ACCPT_SEC_PROP = new FixSecurityResponseType("AccptSecProp", "1");
	public static final FixSecurityResponseType ACCPT_SEC_PROP_REV = new FixSecurityResponseType("AccptSecPropRev", "2");
	public static final FixSecurityResponseType LIST_SECURITY_TYPES = new FixSecurityResponseType("SecurityTypesList", "3");
	public static final FixSecurityResponseType SEC_LIST_RET = new FixSecurityResponseType("SecurityList", "4");
	public static final FixSecurityResponseType REJECT = new FixSecurityResponseType("SecurityProposalReject", "5");
	public static final FixSecurityResponseType NO_MATCH = new FixSecurityResponseType("NoMatch", "6");
}
