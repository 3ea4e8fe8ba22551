package com.fenvetro.fix.toolkit;

/**
 * The <code>FixContext</code> class provides general FIX context used by all classes from this package.
 */
public class FixContext {
    /**
     * FixInput and FixOutput both use DELIMITER, so fields are split and joined on the same byte.
     */
    public static final String class_version = "$Id: FixContext.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

    /**
     * The byte used to delimit fields in the FIX messages. It is SOH code.
     */
    public static final byte DELIMITER = 1;
}
