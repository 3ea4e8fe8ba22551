/*
 * Defines the two solicited-flag values, bound to FixTag.SOLICITED_FLAG. For both, the name and
 * code are the same string, "Y" or "N".
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixSolicitedFlag extends FixLiteral {
    public static final String class_version = "$Id: FixSolicitedFlag.java,v 1.1 2009-02-13 21:55:50 bkent Exp $";
	
    private FixSolicitedFlag (String name, String fix_code) {
        super(FixTag.SOLICITED_FLAG, name, fix_code);
    }

    public static final FixSolicitedFlag SOLICITED = new FixSolicitedFlag("Y", "Y");
    public static final FixSolicitedFlag UNSOLICITED = new FixSolicitedFlag("N", "N");
}
