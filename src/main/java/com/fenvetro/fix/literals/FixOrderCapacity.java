/*
 * Closed set of order capacities for ORDER_CAPACITY, each constant pairing a readable name with a
 * one-letter code; the private constructor stops other code from adding values.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.ORDER_CAPACITY
 */
public class FixOrderCapacity extends FixLiteral {
	public static final String class_version = "$Id: FixOrderCapacity.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

	private FixOrderCapacity(String name, String code) {
		super(FixTag.ORDER_CAPACITY, name, code);
	}

	/**
	 * Unlike most sets here the codes are letters, and declaration order does not follow them:
	 * FIRM ("P") is declared after RISKLESS ("R").
	 */
	public static final FixOrderCapacity CUSTOMER = new FixOrderCapacity("Agency/Customer", "A");
	public static final FixOrderCapacity PROPRIETARY = new FixOrderCapacity("Proprietary", "G");
	public static final FixOrderCapacity INDIVIDUAL = new FixOrderCapacity("Individal", "I");
	public static final FixOrderCapacity RISKLESS = new FixOrderCapacity("Riskless", "R");
	public static final FixOrderCapacity FIRM = new FixOrderCapacity("Principal/Firm", "P");
	public static final FixOrderCapacity AGENT_FOR_MEMBER = new FixOrderCapacity("AgentForOtherMember", "W");
}
