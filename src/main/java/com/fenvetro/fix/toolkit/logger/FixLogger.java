/*
 * Base logger whose three callbacks do nothing, so subclasses override only the ones they need.
 */
package com.fenvetro.fix.toolkit.logger;

import com.fenvetro.fix.FixMessage;

import java.util.EnumSet;

public class FixLogger {
	
	public enum SessionEvent {
		CONNECTED,
		LOGON,
		LOGOUT,
		CLOSED,
		SEQUENCE_RESET,
		SEQUENCE_GAP_DETECTED,
		RESENDING_MESSAGES,
		SESSION_TIMEOUT,
		MESSAGE_DUPLICATE,
		CONNECTION_DEAD,
		SESSION_ERROR;

		/**
		 * Only SESSION_TIMEOUT, MESSAGE_DUPLICATE and SESSION_ERROR report true from isError.
		 */
		private static final EnumSet<SessionEvent> ERROR_EVENTS = EnumSet.of(
			SESSION_TIMEOUT, MESSAGE_DUPLICATE, SESSION_ERROR
		);

		public boolean isError() {
			return ERROR_EVENTS.contains(this);
		}
	}

	public void onIncoming(FixMessage message) {}
	public void onOutgoing(FixMessage message) {}
	public void onEvent(SessionEvent event, String text) {}
}
