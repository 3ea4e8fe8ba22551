/*
 * Builds a new DefaultFixLogger on each call. It takes effect only after being installed with
 * FixLoggerFactory.setFixLoggerFactory.
 */
package com.fenvetro.fix.toolkit.logger;

import com.fenvetro.fix.FixHeaderData;

public class DefaultFixLoggerFactory extends FixLoggerFactory {
	public FixLogger create(FixHeaderData headerData, FixLoggerProperties p) {
		return new DefaultFixLogger(headerData, p);
	}
}
