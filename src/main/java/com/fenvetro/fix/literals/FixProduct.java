/*
 * Holds a single PRODUCT value, currency with code "4"; no other product codes are defined here.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.PRODUCT
 */
public class FixProduct extends FixLiteral {
	private FixProduct(String name, String fix_code) {
		super(FixTag.PRODUCT, name, fix_code);
	}

	public static final FixProduct CURRENCY = new FixProduct("Currency", "4");

}
