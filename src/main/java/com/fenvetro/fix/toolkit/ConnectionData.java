package com.fenvetro.fix.toolkit;

import com.fenvetro.fix.toolkit.logger.FixLoggerProperties;

import java.util.Properties;

/**
 * The <code>ConnectionData</code> represents 
 * Connection Data for a FIX connection.
 */
public class ConnectionData implements Cloneable {
    public static final String class_version = "$Id: ConnectionData.java,v 1.3 2009-12-02 16:03:45 asmith Exp $";

    /** Connection Data property - connection timeout */
    public static final String CONNECTION_TIMEOUT = "connection_timeout";
    /** Connection Data property - heartbeat interval */
    public static final String HEARTBEAT_INTERVAL = "heartbeat_interval";
    /** Connection Data property - name of the input dump */
    public static final String IN_DUMP_NAME = "in_dump_name";
    /** Connection Data property - name of the output dump */
    public static final String OUT_DUMP_NAME = "out_dump_name";
    /** Connection Data property - do not write dump */
    public static final String NO_DUMP = "no_dump";
    /** Connection Data property - adapter address */
    public static final String BIND_ADDRESS = "bind_address";
    /** Connection Data property - adapter port */
    public static final String BIND_PORT = "bind_port";
    /** Connection Data property - should set ResetSeqNumFlag */
    public static final String USE_RESET_FLAG = "use_reset_flag";
    /** Connection Data property - should enable TCP_NODELAY */
    public static final String TCP_NO_DELAY = "tcp_no_delay";
    /** Connection Data property - ignore fields, with empty string value */
    public static final String IGNORE_EMPTY_FIELDS = "ignore_empty_fields";
    /** Connection Data property - number of backup copies for a single dump */
    public static final String DUMP_BACKUP_COUNT = "dump_backup_count";
    /** Connection Data property - maximal size of a single dump */
    public static final String DUMP_MAX_SIZE = "dump_max_size";

    /** adapter address */
    public String bind_address = null;
    /** adapter port */
    public int bind_port = 0;
    /** connection timeout */
    public long connection_timeout  = 20 * 1000;
    /** heartbeat interval */
    public long heartbeat_interval  = 30 * 1000;
    /** name of the input dump */
    public String in_dump_name  = "fixdump.in";
    /** name of the output dump */
    public String out_dump_name  = "fixdump.out";
    /** should set ResetSeqNumFlag */
    public boolean use_reset_flag = true;
    /** should enable TCP_NODELAY */
    public boolean tcp_no_delay = false;
    /** do not write dump */
    public boolean no_dump = false;
    /** ignore fields, with empty string value */
    public boolean ignore_empty_fields = false;
    /** number of backup copies for a single dump */
    public int dump_backup_count = 0;
    /** maximal size of a single dump */
    public long dump_max_size = 100 * 1024 * 1024;

    /** Logging properties for input stream */
    public final FixLoggerProperties fix_logger_properties;

    /**
     * Creates and initializes new <code>ConnectionData</code> object.
     * Does not check given <code>Properties</code> for errors,
     * but doesn't initialize property that has no correspondent marker in given properties.
     * @param config  properties to initialize connection data from.
     */
    public ConnectionData(Properties config) {
        // Field initializers supply the defaults, for example connection_timeout 20 * 1000 =
        // 20000, heartbeat_interval 30000 and dump_max_size 100 * 1024 * 1024 = 104857600.
        // configure then overrides only the keys present in config. config must not be null,
        // because both calls read it.
        configure(config);
        fix_logger_properties = new FixLoggerProperties(config);
    }


    /**
     * Configures this <code>ConnectionData</code>
     * Does not check given <code>Properties</code> for errors,
     * but doesn't initialize property that has no correspondent marker in given properties.
     * @param config  properties to initialize connection data from.
     */
    public void configure(Properties config) {
        // A missing key leaves the current value as it is, so configure can be called again later
        // to change only some settings. Numeric values are parsed without checks. A non-numeric
        // value throws NumberFormatException part way through, which leaves earlier keys in this
        // call applied and later ones untouched.
        if (null != config.getProperty(CONNECTION_TIMEOUT))
            connection_timeout = Long.parseLong(config.getProperty(CONNECTION_TIMEOUT));
        if (null != config.getProperty(HEARTBEAT_INTERVAL))
            heartbeat_interval = Long.parseLong(config.getProperty(HEARTBEAT_INTERVAL));
        if (null != config.getProperty(IN_DUMP_NAME))
            in_dump_name = config.getProperty(IN_DUMP_NAME);
        if (null != config.getProperty(OUT_DUMP_NAME))
            out_dump_name = config.getProperty(OUT_DUMP_NAME);
        // Flags become true only for "true" in any letter case. Any other text, including an empty
        // value, sets them to false rather than keeping the default.
        if (null != config.getProperty(NO_DUMP))
            no_dump = "true".equalsIgnoreCase(config.getProperty(NO_DUMP));
        if (null != config.getProperty(BIND_ADDRESS))
            bind_address = config.getProperty(BIND_ADDRESS);
        if (null != config.getProperty(BIND_PORT))
            bind_port = Integer.parseInt(config.getProperty(BIND_PORT));
        if (null != config.getProperty(USE_RESET_FLAG))
            use_reset_flag = "true".equalsIgnoreCase(config.getProperty(USE_RESET_FLAG));
        if (null != config.getProperty(TCP_NO_DELAY))
            tcp_no_delay = "true".equalsIgnoreCase(config.getProperty(TCP_NO_DELAY));
        if (null != config.getProperty(DUMP_BACKUP_COUNT))
            dump_backup_count = Integer.parseInt(config.getProperty(DUMP_BACKUP_COUNT));
        if (null != config.getProperty(DUMP_MAX_SIZE))
            dump_max_size = Long.parseLong(config.getProperty(DUMP_MAX_SIZE));
        // Boolean.valueOf also accepts "true" in any letter case, so this flag follows the same
        // rule as the others.
        if (null != config.getProperty(IGNORE_EMPTY_FIELDS))
            ignore_empty_fields = Boolean.valueOf(config.getProperty(IGNORE_EMPTY_FIELDS)).booleanValue();
    }

    /**
     * Lists the bind, timing and dump settings, one "key=value" per line. use_reset_flag,
     * tcp_no_delay and fix_logger_properties are not included.
     */
    public String toString() {
        return    BIND_ADDRESS + "=" + bind_address + "\n"
                + BIND_PORT + "=" + bind_port + "\n"
                + CONNECTION_TIMEOUT + "=" + connection_timeout + "\n"
                + HEARTBEAT_INTERVAL + "=" + heartbeat_interval + "\n"
                + IN_DUMP_NAME + "=" + in_dump_name + "\n"
                + OUT_DUMP_NAME + "=" + out_dump_name + "\n"
                + NO_DUMP + "=" + no_dump + "\n"
                + IGNORE_EMPTY_FIELDS + "=" + ignore_empty_fields + "\n"
                + DUMP_BACKUP_COUNT + "=" + dump_backup_count + "\n"
                + DUMP_MAX_SIZE + "=" + dump_max_size + "\n";

    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same fix_logger_properties
     * instance. Primitive and String fields can be changed on either copy independently.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // ConnectionData implements Cloneable, so super.clone does not throw here.
            throw new RuntimeException(e.getMessage()); //never been thrown
        }
    }
}
