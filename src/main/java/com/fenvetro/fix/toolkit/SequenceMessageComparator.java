package com.fenvetro.fix.toolkit;

import com.fenvetro.fix.FixMessage;
import com.fenvetro.fix.FixTag;

import java.util.Comparator;

/**
 * Messages with a sequence number come first, in ascending order; the rest follow, ordered by
 * sending time.
 */
public class SequenceMessageComparator implements Comparator {

	public static final String class_version = "$Id: SequenceMessageComparator.java,v 1.1 2008-12-26 13:34:58 devuser Exp $";
	
	public static final SequenceMessageComparator COMPARATOR =
		new SequenceMessageComparator();

	private SequenceMessageComparator() {}

	public int compare(Object o1, Object o2) {
		FixMessage m1 = (FixMessage)o1;
		FixMessage m2 = (FixMessage)o2;
		if (m1.hasField(FixTag.SEQUENCE_NUMBER) && m2.hasField(FixTag.SEQUENCE_NUMBER))
			return m1.getSequenceNumber() - m2.getSequenceNumber();
		if (m1.hasField(FixTag.SEQUENCE_NUMBER))
			return -1;
		if (m2.hasField(FixTag.SEQUENCE_NUMBER))
			return +1;
		try {
			// Only the sign of the difference in milliseconds is kept, so times far apart do not
			// wrap; equal times compare as equal, so a TreeSet keeps only one of them.
			return Long.signum(m1.getTime(FixTag.SENDING_TIME) - m2.getTime(FixTag.SENDING_TIME));
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot get sending time");
		}
    }
}
