/*
 * Holds one process-wide factory that starts as CompatibleFixLoggerFactory. Because the getter and
 * setter both lock the class, a factory that has been set is seen by every later getInstance call.
 */
package com.fenvetro.fix.toolkit.logger;

import com.fenvetro.fix.FixHeaderData;

public abstract class FixLoggerFactory {
	
	private static FixLoggerFactory fix_logger_factory = new CompatibleFixLoggerFactory();

	public static synchronized FixLoggerFactory getInstance() {
		return fix_logger_factory;
	}

	public static synchronized void setFixLoggerFactory(FixLoggerFactory fix_logger_factory) {
		FixLoggerFactory.fix_logger_factory = fix_logger_factory;
	}

	public abstract FixLogger create(FixHeaderData headerData, FixLoggerProperties properties);
}
