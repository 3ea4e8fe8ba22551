/*
 * Logs incoming and outgoing FIX messages to two shared loggers named after FixSession and
 * FixSender with a "-filtered" suffix. Messages whose type name appears in the excluded set from
 * the properties are skipped. Session events are ignored.
 */
package com.fenvetro.fix.toolkit.logger;

import com.fenvetro.fix.FixHeaderData;
import com.fenvetro.fix.FixMessage;
import com.fenvetro.fix.toolkit.FixSender;
import com.fenvetro.fix.toolkit.FixSession;

import org.apache.log4j.Logger;

public class CompatibleFixLogger extends FixLogger {

    private final Logger send_log;
    private final Logger receive_log;
    private final FixLoggerProperties properties;
    private final FixHeaderData headerData;

    public CompatibleFixLogger(FixHeaderData headerData, FixLoggerProperties p) {
        this.headerData = headerData;
        this.properties = p;
        receive_log = Logger.getLogger(FixSession.class.getName() + "-filtered");
        send_log = Logger.getLogger(FixSender.class.getName() + "-filtered");
    }

    public void onIncoming(FixMessage message) {
        // The filter matches the enum constant name of the message type against the configured
        // strings. A message with a null type is never filtered on the incoming side.
        if ((null != properties && null != message.getType() && properties.getExcludedMessageTypes().contains(
                message.getType().name())))
            return;

        // Returns before building the text, so the message is not turned into a string when
        // neither level is enabled.
        if (!(receive_log.isDebugEnabled() || receive_log.isInfoEnabled()))
            return;

        String logMessage = "got " + message;

        // Debug is preferred when it is enabled. Otherwise the same text goes out at info.
        if (receive_log.isDebugEnabled())
            receive_log.debug(logMessage);
        else
            receive_log.info(logMessage);
    }

    public void onOutgoing(FixMessage message) {
        if ((null != properties && properties.getExcludedMessageTypes().contains(message.getType().name())))
            return;

        if (!send_log.isInfoEnabled())
            return;

        send_log.info("Send " + message);
    }

    public void onEvent(SessionEvent event, String text) {

    }

}
