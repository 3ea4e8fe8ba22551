/*
 * Adds a local id and a logon timeout to the connection settings read from Properties, and prints
 * them for logging. Its public clone gives each server session its own copy.
 */
package com.fenvetro.fix;

import com.fenvetro.fix.toolkit.ConnectionData;

import java.util.Properties;

/**
 * FIX server configuration read from properties.
 */
public class FixServerData extends ConnectionData {
    public static final String class_version = "$Id: FixServerData.java,v 1.1 2008-12-26 13:34:58 bjones Exp $";

    public final static String SERVER_LOCAL_ID  = "local_id";

    private static final String LOGON_TIMEOUT = "logon_timeout";

    public String local_id;
    public long logon_timeout;

    public FixServerData (Properties config) {
        super(config);

        local_id  = config.getProperty(SERVER_LOCAL_ID);
        
        // A missing property gives 30 * 1000 = 30000. A property that is present but not numeric
        // makes Long.parseLong throw NumberFormatException out of the constructor.
        logon_timeout= (null != config.getProperty(LOGON_TIMEOUT)) ? 
            Long.parseLong(config.getProperty(LOGON_TIMEOUT)) : 30 * 1000;
    }

    public String toString () {
        StringBuilder res = new StringBuilder();
        res.append(SERVER_LOCAL_ID  + "=" + local_id + "\n");
        res.append(LOGON_TIMEOUT + "=" + logon_timeout + "\n");
        res.append(super.toString());
        return res.toString();
    }
    
    public Object clone() {
        return super.clone();
    }
}
