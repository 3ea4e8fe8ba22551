/*
 * Formats and parses dates with one SimpleDateFormat per thread, so a single instance of this
 * class can be shared across threads without those threads sharing a formatter. Every public
 * method delegates to getLocalFormatter. On a thread's first call, getLocalFormatter builds that
 * thread's formatter from the stored pattern and applies the time zone if one was given.
 */
package com.fenvetro.fix.util;

import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A <code>ThreadLocal</code> based wrapper for <code>SimpleDateFormat</code>. 
 * Produces thread-safe simple date formatting methods.
 * 
 * @see		java.text.SimpleDateFormat
 */
public class SafeSimpleDateFormat {

    private final ThreadLocal<SimpleDateFormat> format_holder = new ThreadLocal<SimpleDateFormat>();
    private final String pattern;
    private final TimeZone time_zone;
    
    /*constructors*/
    
    public SafeSimpleDateFormat(String pattern) {
        this.pattern = pattern;
        // A null zone leaves each new formatter on the default time zone that SimpleDateFormat
        // takes when it is created.
        this.time_zone = null;
    }

    public SafeSimpleDateFormat(String pattern, TimeZone time_zone) {
        this.pattern = pattern;
        this.time_zone = time_zone;
    }
    
    /*thread-safe methods*/

    public String format(Date date) {
    	return getLocalFormatter().format(date);
    }
    
    public StringBuffer format(Date date, StringBuffer to_append_to, FieldPosition pos) {
    	return getLocalFormatter().format(date, to_append_to, pos);
    }
    
    public Date parse(String source) throws ParseException {
    	return getLocalFormatter().parse(source);
    }
    
    /**
     * Unlike the single-argument parse, this returns null on failure instead of throwing, and it
     * reports progress or the error index through pos.
     */
    public Date parse(String text, ParsePosition pos) {
    	return getLocalFormatter().parse(text, pos);
    }
    
    /*internals*/
    
    private SimpleDateFormat getLocalFormatter() {
        SimpleDateFormat sdf = format_holder.get();
        if (sdf == null) {
        	sdf = new SimpleDateFormat(pattern);
        	if (time_zone != null) sdf.setTimeZone(time_zone);
        	format_holder.set(sdf);
        }
        return sdf;
    }
    
}
