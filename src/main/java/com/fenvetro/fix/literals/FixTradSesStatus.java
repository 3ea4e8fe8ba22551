package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * The <code>FixTradSesStatus</code> class represents all enumerated 
 * Trading Session Status values for FIX messages.
 */
public class FixTradSesStatus extends FixLiteral {
    /**
     * Private so that the constants below are the only Trading Session Status values. Each is
     * bound to the TRAD_SES_STATUS tag. Codes run from "0" (Unknown) to "6" (RequestRejected), and
     * the first argument is only a display name.
     */
    private FixTradSesStatus(String name, String fix_code) {
        super(FixTag.TRAD_SES_STATUS, name, fix_code);
    }

    /** Trading Session Status code - Unknown */
    public static final FixTradSesStatus UNKNOWN         = new FixTradSesStatus("Unknown", "0");

    /** Trading Session Status code - Halted */
    public static final FixTradSesStatus HALTED          = new FixTradSesStatus("Halted", "1");

    /** Trading Session Status code - Open */
    public static final FixTradSesStatus OPEN            = new FixTradSesStatus("Open", "2");

    /** Trading Session Status code - Closed */
    public static final FixTradSesStatus CLOSED          = new FixTradSesStatus("Closed", "3");

    /** Trading Session Status code - PreOpen */
    public static final FixTradSesStatus PRE_OPEN        = new FixTradSesStatus("PreOpen", "4");

    /** Trading Session Status code - PreClose */
    public static final FixTradSesStatus PRE_CLOSE       = new FixTradSesStatus("PreClose", "5");

    /** Trading Session Status code - Request Rejected */
    public static final FixTradSesStatus REQUEST_REJECTED= new FixTradSesStatus("RequestRejected", "6");
}
