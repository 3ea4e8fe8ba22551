/*
 * Defines the known trading venues as singleton constants. Each one uses FixTag.SECURITY_EXCHANGE
 * as its main tag, and its name doubles as its wire code. Every venue also shares the same list of
 * extra tags and may carry extra code strings. The constructor overloads differ only in how they
 * pack those extra codes before passing them to FixLiteral. Because the constructors are
 * protected, subclasses can add venues beyond the constants listed here.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixSecurityExchange extends FixLiteral {
    public static final String class_version = "$Id: FixSecurityExchange.java,v 1.3 2009-04-15 10:18:25 jdoe Exp $";

    /**
     * This array must be declared above the constants. Static fields are initialized in textual
     * order, so if it came after them every constructor call would receive null. The same array
     * object is passed to every instance.
     */
    private static final FixTag[] ALTERNATIVE_TAGS = { FixTag.EX_DESTINATION, FixTag.MD_MARKET, FixTag.LAST_MARKET };

    /**
     * Passes the name twice, as both name and code, and passes null rather than an empty array
     * when there are no extra codes.
     */
    protected FixSecurityExchange(String name) {
        super(FixTag.SECURITY_EXCHANGE, name, name, ALTERNATIVE_TAGS, null);
    }

    /**
     * The fixed-arity overloads from here to the five-argument form wrap one to four extra codes
     * in a new array.
     */
    protected FixSecurityExchange(String name, String alternative) {
        super(FixTag.SECURITY_EXCHANGE, name, name, ALTERNATIVE_TAGS, new String[] { alternative } );
    }

    protected FixSecurityExchange(String name, String alternative0, String alternative1) {
        super(FixTag.SECURITY_EXCHANGE, name, name, ALTERNATIVE_TAGS, new String[] { alternative0, alternative1 } );
    }

    protected FixSecurityExchange(String name, String alternative0, String alternative1, String alternative2) {
        super(FixTag.SECURITY_EXCHANGE, name, name, ALTERNATIVE_TAGS, new String[] { alternative0, alternative1, alternative2 } );
    }

    protected FixSecurityExchange(String name, String alternative0, String alternative1, String alternative2, String alternative3) {
        super(FixTag.SECURITY_EXCHANGE, name, name, ALTERNATIVE_TAGS, new String[] { alternative0, alternative1, alternative2, alternative3 } );
    }

    /**
     * Takes the caller's array as given. It is used when a venue has more than four extra codes.
     */
    protected FixSecurityExchange(String name, String[] alternatives) {
        super(FixTag.SECURITY_EXCHANGE, name, name, ALTERNATIVE_TAGS, alternatives);
    }

    // General
    public static final FixSecurityExchange BEST = new FixSecurityExchange("BEST");

    // Real Equity.
    public static final FixSecurityExchange NYSE = new FixSecurityExchange("NYSE", "NS", "N");
    /**
     * Six extra codes exceed the largest fixed-arity overload, so this entry uses the array form.
     */
    public static final FixSecurityExchange NASDAQ = new FixSecurityExchange("NASDAQ", new String[] { "NQ", "Q", "NOM", "O", "64", "48" });
    public static final FixSecurityExchange AMEX = new FixSecurityExchange("AMEX", "AM", "1", "A");
    public static final FixSecurityExchange CBOE = new FixSecurityExchange("CBOE", "CB", "W");
    public static final FixSecurityExchange ISE = new FixSecurityExchange("ISE", "IS", "Y", "5");
    public static final FixSecurityExchange PSE = new FixSecurityExchange("PSE", "PS", "8");
    public static final FixSecurityExchange PHLX = new FixSecurityExchange("PHLX", "PH", "X");
    /**
     * Both "B" and "b" are listed as separate strings; Java string equality treats them as
     * different values.
     */
    public static final FixSecurityExchange BOX = new FixSecurityExchange("BOX", "BX", "B", "BO", "b");
    public static final FixSecurityExchange ARCA = new FixSecurityExchange("ARCA", "AR", "39", "P");

    // Real Equity, ECN & CMS
    public static final FixSecurityExchange BRUT = new FixSecurityExchange("BRUT", "BR", "41");
    public static final FixSecurityExchange BTRADE = new FixSecurityExchange("BTRADE", "31");
    public static final FixSecurityExchange INSTINET = new FixSecurityExchange("INSTINET", "43");
    public static final FixSecurityExchange ISLAND = new FixSecurityExchange("ISLAND", "IN", "44", "CINN");
    /**
     * The identifier differs from the code string "CSE", so code that looks the venue up by its
     * wire value must use "CSE".
     */
    public static final FixSecurityExchange CHX = new FixSecurityExchange("CSE"); // CHICAGO STOCK EXCHANGE
    public static final FixSecurityExchange BSE = new FixSecurityExchange("BSE");
    /**
     * The code string is "TMBR", not the identifier's spelling.
     */
    public static final FixSecurityExchange TIMBER = new FixSecurityExchange("TMBR");
    public static final FixSecurityExchange BATS = new FixSecurityExchange("BATS", "54");

    // Real Equity & CMS
    public static final FixSecurityExchange UBS = new FixSecurityExchange("UBS"); // UBS WARBURG
    /**
     * From here through the end of the class, entries use the name-only constructor, so name, code
     * and wire value are the same string with no extra codes.
     */
    public static final FixSecurityExchange ATD = new FixSecurityExchange("ATD"); // ARCA ATD
    public static final FixSecurityExchange CDRG = new FixSecurityExchange("CDRG");
    public static final FixSecurityExchange SUPERSOES = new FixSecurityExchange("SUPERSOES");
    public static final FixSecurityExchange SUPERMONTAGE = new FixSecurityExchange("SUPERMONTAGE");

    // Futures & Options
    public static final FixSecurityExchange CME = new FixSecurityExchange("CME", "2");
    public static final FixSecurityExchange GLOBEX = new FixSecurityExchange("GLOBEX");
    public static final FixSecurityExchange NYMEX = new FixSecurityExchange("NYMEX");
    public static final FixSecurityExchange CBOT = new FixSecurityExchange("CBOT", "CBT");
    public static final FixSecurityExchange ECBOT = new FixSecurityExchange("E-CBOT");

    // Cross Trades & CMS
    public static final FixSecurityExchange ICE = new FixSecurityExchange("ICE");

    // ECN, CMS & Towers
    public static final FixSecurityExchange NQLX = new FixSecurityExchange("NQLX");
    public static final FixSecurityExchange ONE = new FixSecurityExchange("ONE");
    public static final FixSecurityExchange ACE = new FixSecurityExchange("ACE");

    // OTHER
    public static final FixSecurityExchange NYSE_DIRECT_PLUS = new FixSecurityExchange("+");
    /**
     * Like the other name-only entries, this constant's wire value is exactly the string
     * "UNKNOWN".
     */
    public static final FixSecurityExchange UNKNOWN = new FixSecurityExchange("UNKNOWN");
    public static final FixSecurityExchange SMART = new FixSecurityExchange("SMART");
    public static final FixSecurityExchange BIDS = new FixSecurityExchange("BIDS");

    /**
     * LavaFlow ECNs
     */
    public static final FixSecurityExchange CBSX = new FixSecurityExchange("CBSX");
    /**
     * The entries from here on each carry only their own four- or five-letter code.
     */
    public static final FixSecurityExchange EBXL = new FixSecurityExchange("EBXL");
    public static final FixSecurityExchange ECHX = new FixSecurityExchange("ECHX");
    public static final FixSecurityExchange EDGA = new FixSecurityExchange("EDGA");
    public static final FixSecurityExchange EDGX = new FixSecurityExchange("EDGX");
    public static final FixSecurityExchange ETRD = new FixSecurityExchange("ETRD");
    public static final FixSecurityExchange FLOW = new FixSecurityExchange("FLOW");
    public static final FixSecurityExchange GOTO = new FixSecurityExchange("GOTO");
    public static final FixSecurityExchange MADF = new FixSecurityExchange("MADF");
    public static final FixSecurityExchange NITE = new FixSecurityExchange("NITE");
    public static final FixSecurityExchange NSDQ = new FixSecurityExchange("NSDQ");
    public static final FixSecurityExchange NSX = new FixSecurityExchange("NSX");
    public static final FixSecurityExchange NYFX = new FixSecurityExchange("NYFX");
    public static final FixSecurityExchange TRAC = new FixSecurityExchange("TRAC");
    public static final FixSecurityExchange TRIM = new FixSecurityExchange("TRIM");
}
