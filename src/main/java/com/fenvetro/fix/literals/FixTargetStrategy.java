package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * The <code>FixTargetStrategy</code> class represents all enumerated values for Target Strategy field of FIX message.
 */
public class FixTargetStrategy extends FixLiteral {
    /**
     * Private so that only the constants below exist. These codes are multi-character strings such
     * as "SWEEPPEGMKT", not digits. The first argument is a shorter display name, so it does not
     * match the code.
     */
    private FixTargetStrategy(String name, String fix_code) {
        super(FixTag.TARGET_STRATEGY, name, fix_code);
    }

    /** Target Strategy code - Pegged to current primary price (PEGPRI) */
    public static final FixTargetStrategy PEG_PRIMARY = new FixTargetStrategy("PegPrim", "PEGPRI");

    /** Target Strategy code - Pegged to current market price (PEGMKT) */
    public static final FixTargetStrategy PEG_MARKET = new FixTargetStrategy("PegMkt", "PEGMKT");

    /** Target Strategy code - Reserve (RSRV) */
    public static final FixTargetStrategy RESERVE = new FixTargetStrategy("Reserve", "RSRV");

    /** Target Strategy code - Sweep with Limit orders (SWEEPLMT) */
    public static final FixTargetStrategy SWEEP_LIMIT = new FixTargetStrategy("SweepLmt", "SWEEPLMT");

    /** Target Strategy code - Sweep with Discretionary orders (SWEEPDISC) */
    public static final FixTargetStrategy SWEEP_DISCRETION = new FixTargetStrategy("SweepDisc", "SWEEPDISC");

    /** Target Strategy code - Sweep with Peg Market orders (SWEEPPEGMKT) */
    public static final FixTargetStrategy SWEEP_PEG_MKT = new FixTargetStrategy("SweepPegMkt", "SWEEPPEGMKT");

}
