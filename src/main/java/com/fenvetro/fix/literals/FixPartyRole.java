/*
 * Holds four party roles for PARTY_ROLE; the codes are numeric strings that may have two digits,
 * such as "13" or "29", so they are not all single characters.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.PARTY_ROLE
 */
public class FixPartyRole extends FixLiteral {
	private FixPartyRole(String name, String code) {
		super(FixTag.PARTY_ROLE, name, code);
	}

	public static final FixPartyRole EXECUTING_FIRM = new FixPartyRole("ExecutingFirm", "1");
	public static final FixPartyRole ORIGINATING_CUSTOMER = new FixPartyRole("OriginatingCustomer", "13");
	public static final FixPartyRole PRIME_BROKER = new FixPartyRole("PrimeBroker", "14");
	public static final FixPartyRole HUB = new FixPartyRole("Hub", "29");
}
