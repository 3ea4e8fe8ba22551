/*
 * Reads client connection settings from a Properties object, on top of what ConnectionData reads,
 * plus the header data through FixHeaderData. A key missing from the properties leaves its field
 * at the default: null address and logon data, port 0, a reconnect interval of 10000 and no
 * sequence reset.
 */
package com.fenvetro.fix;

import com.fenvetro.fix.toolkit.ConnectionData;

import java.util.Properties;

/**
 * Configuration data for FIX sessions.
 */
public class FixClientData extends ConnectionData {

    public static final String class_version = "$Id: FixClientData.java,v 1.2 2009-02-03 11:09:53 dev3 Exp $";

    public static final String DESTINATION_ADDRESS = "destination_address";
    public static final String DESTINATION_PORT = "destination_port";
    public static final String RECONNECT_INTERVAL = "reconnect_interval";
    public static final String RESET_SEQUENCE = "reset_sequence";
    public static final String RAW_LOGON_DATA = "raw_logon_data";

    /* Remote address of peer. */

    public String destination_address;

    /* Remote port of peer. */
    public int destination_port;

    public long reconnect_interval = 10000;

    public boolean reset_sequence = false;

	/** Raw logon data */
	public String raw_logon_data;

    public final FixHeaderData header;

    public FixClientData(Properties config) {
        super(config);

        header = new FixHeaderData(config);

	    destination_address = config.getProperty(DESTINATION_ADDRESS);
        // A port or interval that is present but not numeric makes construction fail with
        // NumberFormatException.
        if(null != config.getProperty(DESTINATION_PORT))
            destination_port = Integer.parseInt(config.getProperty(DESTINATION_PORT));
        if(null != config.getProperty(RECONNECT_INTERVAL))
            reconnect_interval = Long.parseLong(config.getProperty(RECONNECT_INTERVAL));
        if(null != config.getProperty(RESET_SEQUENCE))
            reset_sequence = Boolean.valueOf(config.getProperty(RESET_SEQUENCE));
		raw_logon_data = config.getProperty(RAW_LOGON_DATA);
    }

    public String toString() {
        // Leaves out reset_sequence and raw_logon_data.
        return
            DESTINATION_ADDRESS + "=" + destination_address + "\n" +
            DESTINATION_PORT    + "=" + destination_port    + "\n" +
            RECONNECT_INTERVAL  + "=" + reconnect_interval + "\n" +
            header.toString()   + "\n" +
            super.toString();
    }

    public Object clone() {
        return super.clone();
    }

}
