package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * The <code>FixTTL</code> class represents all enumerated 
 * Time In Force (TTL - Time To Live) values for FIX messages.
 */
public class FixTTL extends FixLiteral {
    public static final String class_version = "$Id: FixTTL.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

    /**
     * Private so that the constants below are the only Time In Force values. Each is bound to the
     * TIME_IN_FORCE tag. The second argument is the wire code, a single digit from "0" to "7", and
     * the first is only a display name.
     */
    private FixTTL(String name, String fix_code) {
        super(FixTag.TIME_IN_FORCE, name, fix_code);
    }

    /** Time In Force code - Day (or session) */
    public static final FixTTL DAY = new FixTTL("Day", "0");

    /** Time In Force code - Good Till Cancel (or GTC) */
    public static final FixTTL GTC = new FixTTL("GTC", "1");

    /** Time In Force code - At the Opening (OPG) */
    public static final FixTTL OPG = new FixTTL("OPG", "2");

    /** Time In Force code - Immediate Or Cancel (or IOC) */
    public static final FixTTL IOC = new FixTTL("IOC", "3");

    /** Time In Force code - Fill Or Kill (or FOK) */
    public static final FixTTL FOK = new FixTTL("FOK", "4");

    /** Time In Force code - Good Till Crossing (GTX) */
    public static final FixTTL GTX = new FixTTL("GTX", "5");

    /** Time In Force code - Good Till Date (GTD) */
    public static final FixTTL GTD = new FixTTL("GTD", "6");

    /** Time In Force code - At The Close (ATC) */
    public static final FixTTL ATC = new FixTTL("ATC", "7");
}
