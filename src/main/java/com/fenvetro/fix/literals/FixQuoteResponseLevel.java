/*
 * Three levels for QUOTE_RESPONSE_LEVEL naming which quotes are acknowledged: none ("0"), only
 * negative or erroneous quotes ("1"), or each quote ("2").
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.QUOTE_RESPONSE_LEVEL
 */
public class FixQuoteResponseLevel extends FixLiteral {
	private FixQuoteResponseLevel(String name, String fix_code) {
		super(FixTag.QUOTE_RESPONSE_LEVEL, name, fix_code);
	}

    public static final FixQuoteResponseLevel NO_ACK = new FixQuoteResponseLevel("NoAcknowledgement", "0");
    public static final FixQuoteResponseLevel ACK_NEGATIV_ERRONEOUS_QUOTES = new FixQuoteResponseLevel("AcknowledgeNegativeOrErroneousQuotes", "1");
    public static final FixQuoteResponseLevel ACK_ALL_QUOTES = new FixQuoteResponseLevel("AcknowledgeEachQuoteMessages", "2");
}
