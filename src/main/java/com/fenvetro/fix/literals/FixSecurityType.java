/*
 * Defines security types as singleton constants bound to FixTag.SECURITY_TYPE, each with a letter
 * code. Each constant also carries a derivative flag. isOption narrows that further by checking
 * identity against two specific constants.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixSecurityType extends FixLiteral {
    public static final String class_version = "$Id: FixSecurityType.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

	/**
	 * Set once by the constructor. It is transient, so default Java serialization does not write
	 * it.
	 */
	private final transient boolean derivative;
	
    private FixSecurityType(String name, String fix_code, boolean derivative) {
        super(FixTag.SECURITY_TYPE, name, fix_code);
        this.derivative = derivative;
    }

    public boolean isDerivative() {
		return derivative;
	}

	public static final FixSecurityType COMMON_STOCK = new FixSecurityType("CommonStock", "CS", false);
    public static final FixSecurityType STOCK        = new FixSecurityType("Stock", "STK", false);
    /**
     * FOP is marked as a derivative and is also one of the two types isOption accepts.
     */
    public static final FixSecurityType FOP			 = new FixSecurityType("FOP", "FOP", true);
    public static final FixSecurityType FOR			 = new FixSecurityType("FOR", "FOR", false);
    public static final FixSecurityType OPTION       = new FixSecurityType("Option", "OPT", true);
    public static final FixSecurityType FUTURES      = new FixSecurityType("Futures", "FUT", true);
    /**
     * Two multileg entries exist, with codes "MULTILEG" and "MLEG". They are distinct constants,
     * so identity checks against one do not match the other.
     */
    public static final FixSecurityType MULTILEG	 = new FixSecurityType("Multileg", "MULTILEG", false);
    public static final FixSecurityType MLEG  		 = new FixSecurityType("Mleg", "MLEG", false);
    public static final FixSecurityType MUTUAL_FUNDS = new FixSecurityType("MutualFunds", "MF", false);
    public static final FixSecurityType SPREAD_BET  = new FixSecurityType("SpreadBet", "SB", true);
    public static final FixSecurityType NONE		 = new FixSecurityType("None", "NONE", false);

    /**
     * Compares references, not codes. FUTURES and SPREAD_BET are derivative but return false here,
     * while OPTION and FOP return true.
     */
    public boolean isOption() {
	    return this == OPTION || this == FOP;
    }
}
