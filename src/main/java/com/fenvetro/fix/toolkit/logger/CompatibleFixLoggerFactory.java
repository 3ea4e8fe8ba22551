/*
 * Builds a new CompatibleFixLogger on each call. FixLoggerFactory uses this factory by default.
 */
package com.fenvetro.fix.toolkit.logger;

import com.fenvetro.fix.FixHeaderData;

public class CompatibleFixLoggerFactory extends FixLoggerFactory {
    public FixLogger create(FixHeaderData headerData, FixLoggerProperties properties) {
        return new CompatibleFixLogger(headerData, properties);
    }
}
