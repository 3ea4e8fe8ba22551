/*
 * Enumerates the order states reported under ORDER_STATUS, from new and partially filled through
 * filled, canceled, rejected and expired, plus several pending states. Each constant is a single
 * shared instance binding a name to a one-character code, and the private constructor keeps the
 * set at these fifteen.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Value of the FixTag.ORDER_STATUS
 */
public class FixOrderStatus extends FixLiteral {
	public static final String class_version = "$Id: FixOrderStatus.java,v 1.1 2008-12-26 13:34:58 jdoe Exp $";

	private FixOrderStatus(String name, String fix_code) {
		super(FixTag.ORDER_STATUS, name, fix_code);
	}

	public static final FixOrderStatus NEW = new FixOrderStatus("New", "0");
	public static final FixOrderStatus PARTIAL = new FixOrderStatus("Partial", "1");
	public static final FixOrderStatus FILLED = new FixOrderStatus("Filled", "2");
	public static final FixOrderStatus DONE = new FixOrderStatus("Done", "3");
	public static final FixOrderStatus CANCELED = new FixOrderStatus("Canceled", "4");
	public static final FixOrderStatus REPLACED = new FixOrderStatus("Replaced", "5");
	public static final FixOrderStatus PENDING_CANCEL = new FixOrderStatus("PendingCancel", "6");
	public static final FixOrderStatus STOPPED = new FixOrderStatus("Stopped", "7");
	public static final FixOrderStatus REJECTED = new FixOrderStatus("Rejected", "8");
	public static final FixOrderStatus SUSPENDED = new FixOrderStatus("Suspended", "9");
	/**
	 * Past "9" the codes switch to the letters "A" to "E", so PENDING_NEW is "A" and
	 * PENDING_REPLACE is "E"; every code stays one character.
	 */
	public static final FixOrderStatus PENDING_NEW = new FixOrderStatus("PendingNew", "A");
	public static final FixOrderStatus CALCULATED = new FixOrderStatus("Calculated", "B");
	public static final FixOrderStatus EXPIRED = new FixOrderStatus("Expired", "C");
	public static final FixOrderStatus FOR_BIDDING = new FixOrderStatus("ForBidding", "D");
	public static final FixOrderStatus PENDING_REPLACE = new FixOrderStatus("PendingReplace", "E");

}
