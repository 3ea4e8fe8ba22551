/*
 * Two-value set for PARTY_SUB_ID_TYPE telling whether a party sub-identifier names a company ("1")
 * or a person ("2"); no other instances can be made.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.PARTY_SUB_ID_TYPE
 */
public class FixPartySubIDType extends FixLiteral {
	private FixPartySubIDType(String name, String code) {
		super(FixTag.PARTY_SUB_ID_TYPE, name, code);
	}

    public static final FixPartySubIDType COMPANY = new FixPartySubIDType("Company", "1");
    public static final FixPartySubIDType INDIVIDUAL_PERSON = new FixPartySubIDType("Person", "2");
}
