/*
 * Three-value set for MULTILEG_REPORT_TYPE, telling apart a report on a single security ("1"), on
 * one leg ("2") or on the whole multileg instrument ("3"). Values exist only as these constants
 * because the constructor is private.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

public class FixMultilegReportType extends FixLiteral {
    public static final String class_version = "$IdCANCEL_REJECT_REASON$";
    private FixMultilegReportType(String name, String code) {
        super(FixTag.MULTILEG_REPORT_TYPE, name, code);
    }
    
    public static final FixMultilegReportType SINGLE = new FixMultilegReportType("SingleSecurity", "1");
    public static final FixMultilegReportType LEG = new FixMultilegReportType("Leg", "2");
    public static final FixMultilegReportType MULTILEG = new FixMultilegReportType("Multileg", "3");
}
