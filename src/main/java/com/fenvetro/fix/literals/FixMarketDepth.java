/*
 * Two-value set for MARKET_DEPTH, with code "0" for the full book and "1" for the top of book
 * only; the private constructor fixes the set at these two.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.MARKET_DEPTH
 */
public class FixMarketDepth extends FixLiteral {
	private FixMarketDepth(String name, String fix_code) {
		super(FixTag.MARKET_DEPTH, name, fix_code);
	}
    
	
    public static final FixMarketDepth FULL_BOOK = new FixMarketDepth("FullBook", "0");
    public static final FixMarketDepth TOP_OF_BOOK = new FixMarketDepth("TopOfBook", "1");

}
