/*
 * Checked exception for FIX session failures, carrying a message and, in the second constructor,
 * the underlying cause.
 */
package com.fenvetro.fix;

public class FixSessionException extends Exception {

    public static final String class_version = "$Id: FixSessionException.java,v 1.1 2008-12-26 13:34:58 bjones Exp $";

    public FixSessionException(String message) {
        super(message);
    }

    public FixSessionException(String message,Throwable t) {
        super(message,t);
    }
    
}
