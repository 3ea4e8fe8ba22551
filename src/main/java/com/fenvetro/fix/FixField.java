/*
 * Pairs a numeric tag id with a string value that the constructor requires to be non-null and
 * non-empty. Neither part changes afterwards, so instances can be shared between chunks.
 */
package com.fenvetro.fix;

/**
 * Data class to represent logic key-value pair from a FIX message.
 */
public class FixField {

    public static final String class_version = "$Id: FixField.java,v 1.1 2008-12-26 13:34:58 dev2 Exp $";

	private final int tag; // field key
	private final String value; // field string value

	public FixField(FixTag tag, String value) {
        this(tag.ordinal(), value);
    }

    public FixField(int tag, String value) {
        if (value == null)
            throw new NullPointerException("Field value is null");
        if ("".equals(value))
            throw new IllegalArgumentException("Field value is empty");
        this.tag = tag;
        this.value = value;
    }

	public String getValue() {
		return value;
	}

	public int getIntValue() {
		return Integer.parseInt(value);
	}

    public int getTagId() {
        return tag;
    }

    public FixTag getTag() {
        return FixTag.find(tag);
    }

    public String toString() {
		FixLiteral literal = null;
        // When find returns null, the raw tag number is printed; otherwise a literal matching the
        // value is shown in place of the raw value.
        FixTag tag = getTag();
        if (tag != null) {
            literal = FixLiteral.findByFixCode(tag, value);
            if (null == literal)
                return tag + "=" + value;
            else
                return tag + "=" + literal;
        } else
            return this.tag + "=" + value;
	}

}
