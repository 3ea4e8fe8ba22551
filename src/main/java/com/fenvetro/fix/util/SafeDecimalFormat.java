/*
 * Formats doubles with one DecimalFormat per thread, which is built lazily from the stored pattern
 * and symbols and then reused by that thread.
 */
package com.fenvetro.fix.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * A <code>ThreadLocal</code> based wrapper for <code>DecimalFormat</code>.
 * Each thread gets its own formatter instance.
 */
public class SafeDecimalFormat {

    private final ThreadLocal<DecimalFormat> format_holder = new ThreadLocal<DecimalFormat>();
    private final String pattern;
    private final DecimalFormatSymbols symbols;
    
    public SafeDecimalFormat(String pattern, DecimalFormatSymbols symbols) {
        this.pattern = pattern;
        this.symbols = symbols;
    }

    public final String format(double number) {
    	return getLocalFormatter().format(number);
    }
    
    private DecimalFormat getLocalFormatter() {
        DecimalFormat df = format_holder.get();
        // A null value means this thread has not formatted yet, and storing the new instance lets
        // its later calls skip construction.
        if (df == null) {
        	df = new DecimalFormat(pattern, symbols);
        	format_holder.set(df);
        }
        return df;
    }
    
}
