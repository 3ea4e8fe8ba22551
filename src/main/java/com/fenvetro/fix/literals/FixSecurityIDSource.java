/*
 * Defines the security identifier source values as singleton constants. Each is bound to
 * FixTag.SECURITY_ID_SOURCE and also to one extra tag, FixTag.LEG_SECURITY_ID_SOURCE. Codes are
 * single characters, the digits "1" to "9" followed by the letters "A" to "J".
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixSecurityIDSource extends FixLiteral {
    public static final String class_version = "$Id: FixSecurityIDSource.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

    /**
     * This array must be declared before the constants below. Static initialization runs top to
     * bottom, so otherwise every constructor would be handed null. A single shared array is passed
     * to every instance.
     */
    private static final FixTag[] ALTERNATIVE_TAGS = { FixTag.LEG_SECURITY_ID_SOURCE };

    /**
     * Passes null for the extra-code list, so each source is known only by its one code under
     * either tag.
     */
    private FixSecurityIDSource(String name, String fix_code) {
        super(FixTag.SECURITY_ID_SOURCE, name, fix_code, ALTERNATIVE_TAGS, null);
    }

    public static final FixSecurityIDSource CUSIP = new FixSecurityIDSource("CUSIP", "1");
    public static final FixSecurityIDSource SEDOL = new FixSecurityIDSource("SEDOL", "2");
    public static final FixSecurityIDSource QUIK = new FixSecurityIDSource("QUIK", "3");
    public static final FixSecurityIDSource ISIN = new FixSecurityIDSource("ISIN", "4");
    public static final FixSecurityIDSource RIC = new FixSecurityIDSource("RIC", "5");
    /**
     * Several name strings here are shorter than their identifiers; for example, ISO_CURRENCY has
     * the name "Currency".
     */
    public static final FixSecurityIDSource ISO_CURRENCY = new FixSecurityIDSource("Currency", "6");
    public static final FixSecurityIDSource ISO_COUNTRY = new FixSecurityIDSource("Country", "7");
    public static final FixSecurityIDSource EXCHANGE_SYMBOL = new FixSecurityIDSource("Exchange", "8");
    public static final FixSecurityIDSource CTA = new FixSecurityIDSource("CTA", "9");
    /**
     * After "9" the codes switch to letters, so they must be compared as strings; parsing them as
     * integers fails from this line on.
     */
    public static final FixSecurityIDSource BLOOMBERG = new FixSecurityIDSource("Bloomberg", "A");
    public static final FixSecurityIDSource WERTPAPIER = new FixSecurityIDSource("Wertpapier", "B");
    public static final FixSecurityIDSource DUTCH = new FixSecurityIDSource("Dutch", "C");
    public static final FixSecurityIDSource VALOREN = new FixSecurityIDSource("Valoren", "D");
    public static final FixSecurityIDSource SICOVAM = new FixSecurityIDSource("Sicovam", "E");
    public static final FixSecurityIDSource BELGIAN = new FixSecurityIDSource("Belgian", "F");
    public static final FixSecurityIDSource COMMON = new FixSecurityIDSource("Common", "G");
    public static final FixSecurityIDSource CLEARING_HOUSE = new FixSecurityIDSource("Clearing", "H");
    public static final FixSecurityIDSource ISDA = new FixSecurityIDSource("ISDA", "I"); // International Swaps and Derivatives Association
    public static final FixSecurityIDSource OPRA = new FixSecurityIDSource("OPRA", "J"); // Options Price Reporting Authority
}
