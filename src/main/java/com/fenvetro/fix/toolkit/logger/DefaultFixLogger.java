/*
 * Logs each session's messages and events to three loggers whose names are built from the target
 * id and target sub id. Messages whose type name is not in the excluded set are logged at info.
 * Each event is written to the receive log together with the event name, and its text alone is
 * written to the event log.
 */
package com.fenvetro.fix.toolkit.logger;

import com.fenvetro.fix.FixHeaderData;
import com.fenvetro.fix.FixMessage;

import org.apache.log4j.Logger;

public class DefaultFixLogger extends FixLogger {

	private FixHeaderData header_data;
	private FixLoggerProperties properties;

	private Logger send_log;
	private Logger receive_log;
	private Logger event_log;

	public DefaultFixLogger(FixHeaderData header_data, FixLoggerProperties properties) {
		this.header_data = header_data;
		this.properties = properties;

		String loggerName = "com.fenvetro.fix.FixMessageLogger." +
			header_data.target_id + "." + (header_data.target_sub_id == null ?  "" : header_data.target_sub_id);
		send_log = Logger.getLogger(loggerName + ".send");
		receive_log = Logger.getLogger(loggerName + ".got");
		event_log = Logger.getLogger(loggerName + ".event");
	}


	public void onIncoming(FixMessage message) {
		// A missing properties object or a null message type means the message is always logged.
		if (properties == null || null == message.getType() || !properties.getExcludedMessageTypes().contains(message.getType().name()))
			receive_log.info(message);
	}

	public void onOutgoing(FixMessage message) {
		if (properties == null || null == message.getType() || !properties.getExcludedMessageTypes().contains(message.getType().name()))
			send_log.info(message);

	}

	public void onEvent(SessionEvent event, String text) {
		// The event log gets the text even when the receive log is off.
		if (receive_log.isInfoEnabled())
			receive_log.info("SessionEvent occured:" + event + ":" + text);
		event_log.info(text);
	}
}
