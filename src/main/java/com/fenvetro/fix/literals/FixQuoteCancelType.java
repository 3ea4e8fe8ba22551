/*
 * Four scopes for canceling quotes under QUOTE_CANCEL_TYPE, from quotes for given symbols,
 * security types or an underlying symbol up to all quotes, with codes running from "1" to "4".
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.QUOTE_CANCEL_TYPE
 */
public class FixQuoteCancelType extends FixLiteral {
	private FixQuoteCancelType(String name, String fix_code) {
		super(FixTag.QUOTE_CANCEL_TYPE, name, fix_code);
	}

    public static final FixQuoteCancelType CANCEL_FOR_SYMBOL = new FixQuoteCancelType("Symbols", "1");
    public static final FixQuoteCancelType CANCEL_FOR_SECURITY_TYPE = new FixQuoteCancelType("SecurityTypes", "2");
    public static final FixQuoteCancelType CANCEL_FOR_UNDERLYING_SYMBOL = new FixQuoteCancelType("UnderlyingSymbol", "3");
    public static final FixQuoteCancelType CANCEL_ALL_QUOTES = new FixQuoteCancelType("AllQuotes", "4");
}
