/*
 * Checks that FixClientData and FixServerData read each configuration key from a Properties
 * object, and that they keep their defaults when a key is absent.
 */
package com.fenvetro.fix;

import java.util.Properties;

import org.junit.Test;

import static com.fenvetro.fix.FixTestSupport.props;
import static org.junit.Assert.*;

/**
 * Configuration read from Properties.
 */
public class ConfigTest {

    @Test
    public void propertiesReachEveryConfigurationField() {
        // One property set feeds both the client and the server data, so a shared key such as
        // heartbeat_interval is read by both; no_dump given as TRUE in upper case still reads as
        // true.
        Properties p = props("connection_timeout", "5", "heartbeat_interval", "6", "in_dump_name", "i",
            "out_dump_name", "o", "no_dump", "TRUE", "bind_address", "127.0.0.1", "bind_port", "7",
            "use_reset_flag", "false", "tcp_no_delay", "true", "ignore_empty_fields", "true",
            "dump_backup_count", "8", "dump_max_size", "9", "no_log_messages", "HeartBeat,TestRequest",
            "destination_address", "127.0.0.2", "destination_port", "10", "reconnect_interval", "11",
            "reset_sequence", "true", "raw_logon_data", "raw", "fix_version", "FIX.4.4",
            "sender_id", "S", "sender_sub_id", "SS", "target_id", "T", "target_sub_id", " ",
            "on_behalf_id", "B", "on_behalf_sub_id", "BS", "username", "u", "password", "p",
            "send_milliseconds", "true", "check_compid", "true", "local_id", "L", "logon_timeout", "12");
        FixClientData c = new FixClientData(p);
        assertEquals(5, c.connection_timeout);
        assertEquals(6, c.heartbeat_interval);
        assertEquals("i", c.in_dump_name);
        assertEquals("o", c.out_dump_name);
        assertTrue(c.no_dump);
        assertEquals("127.0.0.1", c.bind_address);
        assertEquals(7, c.bind_port);
        assertFalse(c.use_reset_flag);
        assertTrue(c.tcp_no_delay);
        assertTrue(c.ignore_empty_fields);
        assertEquals(8, c.dump_backup_count);
        assertEquals(9, c.dump_max_size);
        // no_log_messages is split on commas into two excluded message types.
        assertEquals(2, c.fix_logger_properties.getExcludedMessageTypes().size());
        assertTrue(c.fix_logger_properties.getExcludedMessageTypes().contains("TestRequest"));
        assertEquals("127.0.0.2", c.destination_address);
        assertEquals(10, c.destination_port);
        assertEquals(11, c.reconnect_interval);
        assertTrue(c.reset_sequence);
        assertEquals("raw", c.raw_logon_data);
        FixHeaderData h = c.header;
        assertEquals("FIX.4.4", h.protocol_version);
        // The session key joins sender, sender sub, target, target sub, on-behalf and on-behalf
        // sub ids with dots; target_sub_id, given as a single space, appears as null.
        assertEquals("S.SS.T.null.B.BS", h.getSessionKey());
        assertEquals("u", h.username);
        assertEquals("p", h.password);
        assertTrue(h.send_milliseconds);
        assertTrue(h.check_compid);
        FixServerData s = new FixServerData(p);
        assertEquals("L", s.local_id);
        assertEquals(12, s.logon_timeout);
        // heartbeat_interval 6 reaches the server data from the same properties.
        assertEquals(6, s.heartbeat_interval);
    }

    @Test
    public void absentKeysKeepTheDefaults() {
        // An empty Properties gives a 20000 connection timeout, 30000 heartbeat and logon
        // timeouts, a 10000 reconnect interval, FIX.4.1 and the reset flag on, with dumps on and
        // no bind address or local id.
        FixClientData c = new FixClientData(new Properties());
        assertEquals(20000, c.connection_timeout);
        assertEquals(30000, c.heartbeat_interval);
        assertEquals("fixdump.in", c.in_dump_name);
        assertFalse(c.no_dump);
        assertNull(c.bind_address);
        assertTrue(c.use_reset_flag);
        assertEquals(0, c.dump_backup_count);
        assertEquals(10000, c.reconnect_interval);
        assertFalse(c.reset_sequence);
        assertEquals("FIX.4.1", c.header.protocol_version);
        assertFalse(c.header.check_compid);
        assertTrue(c.fix_logger_properties.getExcludedMessageTypes().isEmpty());
        FixServerData s = new FixServerData(new Properties());
        assertNull(s.local_id);
        assertEquals(30000, s.logon_timeout);
    }
}
