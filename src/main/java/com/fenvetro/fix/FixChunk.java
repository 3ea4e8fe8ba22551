/*
 * Holds a FIX message's fields both in arrival order, in field_list, and by tag id, in field_map,
 * where a tag seen twice maps to a shared marker. Each addField overload ends in
 * addField(FixField), which updates both collections, and the typed getters read one field through
 * getField and parse its text. Dates and times go through shared static formats, the UTC ones in
 * GMT, and decimals through a cache of formats keyed by precision. getRepeatingGroup splits the
 * fields after a count tag into one chunk per group, and clone rebuilds both collections so the
 * copy can change on its own.
 */
package com.fenvetro.fix;

import com.fenvetro.fix.util.SafeDecimalFormat;
import com.fenvetro.fix.util.SafeSimpleDateFormat;
import com.fenvetro.util.LongHashMap;
import com.fenvetro.util.LongMap;

import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A FIX message consists of a number of (tag, value) pairs.
 */
public class FixChunk implements Cloneable {

    public static final String class_version = "$Id: FixChunk.java,v 1.3 2009-09-22 08:12:39 dev2 Exp $";

	private final static SafeSimpleDateFormat UTC_DATETIME =
		new SafeSimpleDateFormat("yyyyMMdd-HH:mm:ss", TimeZone.getTimeZone("GMT"));

	private final static SafeSimpleDateFormat UTC_DATETIME_MS =
		new SafeSimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS", TimeZone.getTimeZone("GMT"));

	private final static SafeSimpleDateFormat UTC_TIME =
		new SafeSimpleDateFormat("HH:mm:ss", TimeZone.getTimeZone("GMT"));

	private final static SafeSimpleDateFormat UTC_TIME_MS =
		new SafeSimpleDateFormat("HH:mm:ss.SSS", TimeZone.getTimeZone("GMT"));

	private final static SafeSimpleDateFormat UTC_DATE =
		new SafeSimpleDateFormat("yyyyMMdd", TimeZone.getTimeZone("GMT"));

    /**
     * These three are built without a time zone argument, unlike the GMT formats above.
     */
    private final static SafeSimpleDateFormat MONTH_YEAR_FORMAT = new SafeSimpleDateFormat("yyyyMM");
    private final static SafeSimpleDateFormat MONTH_YEAR_DATE_FORMAT = new SafeSimpleDateFormat("yyyyMMdd");
    private final static SafeSimpleDateFormat DAY_FORMAT = new SafeSimpleDateFormat("dd");

    /**
     * Holds one format per min/max precision pair; synchronized, since session threads share it.
     */
    private static Map number_format_cache = Collections.synchronizedMap(new HashMap());

	/**
	 * Insertion order with duplicates kept; getField(int), getFields, toString and
	 * getRepeatingGroup all read it.
	 */
	protected List field_list = new ArrayList();
    /**
     * Maps a tag id to its only field, or to MULTIPLE_FIELDS_MARKER once the tag occurs twice or
     * more.
     */
    protected LongMap field_map = new LongHashMap();

	/**
	 * Gets a field with the specified tag. 
     * This function will throw IllegalArgumentException
     * if there are multiple fields with the desired tag.
	 */
	public FixField getField(FixTag tag) {
        // The marker means duplicates, which must be read by index instead; getValue treats a null
        // result as an absent field.
        FixField field = (FixField)field_map.get(tag.ordinal());
        if (field == MULTIPLE_FIELDS_MARKER)
            throw new IllegalArgumentException("There is more than one field with tag '" + tag + "'");
		return field;
	}

	public boolean hasField(FixTag tag) {
		// Also true for duplicated tags, where getField would throw.
		return field_map.containsKey(tag.ordinal());
	}

	/**
	 * Gets field by index.
	 */
	public FixField getField(int index) {
		return (FixField)field_list.get(index);
	}

	public String getValue(FixTag tag) {
        FixField field = getField(tag);
        return field == null ? null : field.getValue();
	}

	public int getIntValue(FixTag tag) {
		// An absent field gives a null value, which parseInt rejects with NumberFormatException.
		return Integer.parseInt(getValue(tag));
	}

	public double getDoubleValue(FixTag tag) {
		return Double.parseDouble(getValue(tag));
	}

	public long getTime(FixTag tag) throws ParseException {
		String s = getValue(tag);
		// The millisecond format is chosen when the text contains a '.', and an absent field fails
		// here with NullPointerException.
		final SafeSimpleDateFormat format = s.contains(".") ? UTC_DATETIME_MS : UTC_DATETIME;
		return format.parse(s).getTime();
	}

    public Date getDay(FixTag tag) throws ParseException {
        return DAY_FORMAT.parse(getValue(tag));
    }

    public Date getMonthYear(FixTag tag) throws ParseException {
        String date_str = getValue(tag);
        // Text longer than 6 characters is read as year, month and day (8 characters), otherwise
        // as year and month only (6).
        if (date_str.length() > 6)
            return MONTH_YEAR_DATE_FORMAT.parse(date_str);
        else
            return MONTH_YEAR_FORMAT.parse(date_str);
    }

	public Date getDate(FixTag tag) throws ParseException {
		return UTC_DATE.parse(getValue(tag));
	}

	public boolean getFlag(FixTag tag) {
		// Only an exact "Y" is true; "N", any other text and an absent field all give false.
		return "Y".equals(getValue(tag));
	}

    public FixLiteral getLiteralValue(FixTag tag) {
        String value = getValue(tag);
        return value != null ? FixLiteral.findByFixCode(tag, value) : null;
    }
    
	public FixChunk[] getRepeatingGroup(FixRepeatingGroup rg) {
        // The count tag must be present, numeric and single, since getField throws on duplicates.
        int no = getIntValue(rg.getNoTag());
        if (no < 0)
            throw new IllegalArgumentException("Repeating group count less than zero");
        if (no == 0)
            return new FixChunk[0];

        // FixField defines no equals of its own, so indexOf finds this exact field instance.
        int pos = field_list.indexOf(getField(rg.getNoTag()));
        if (pos == field_list.size() - 1)
            throw new IllegalArgumentException("Repeating group count is the last field");
        FixTag delimiter = rg.getDelimiterTag();
        // The field right after the count must be the delimiter that opens the first group.
        if (delimiter != getField(pos + 1).getTag())
            throw new IllegalArgumentException("First field in repeating group is not a delimiter");
        // each group starts with its own delimiter field, so there cannot be more groups than remaining fields
        if (no > field_list.size() - pos - 1)
            throw new IllegalArgumentException("End of message reached");
        FixChunk result[] = new FixChunk[no];

        int chunk = -1;
        // Each delimiter opens the next chunk, and other allowed fields join the current one.
        // Example: a count of 2 followed by D,X,D,X,Y with Y not allowed yields {D,X} and {D,X}
        // and stops at Y; had Y come after the first group, the count mismatch would throw.
        for (pos++; pos < field_list.size(); pos++) {
            FixField ff = getField(pos);
            if (delimiter == ff.getTag()) {
                chunk++;
                if (chunk >= result.length)
                    throw new IllegalArgumentException("Too many repeating groups ");
                result[chunk] = new FixChunk();
            }
            if (!rg.isAllowed(ff))
                if (result.length != chunk + 1)
                    throw new IllegalArgumentException("Illegal field in repeating group: " + ff.getTag());
                else
                    return result;
            result[chunk].addField(ff);
        }
        // Running off the end is accepted only when exactly the counted groups were seen.
        if (result.length != chunk + 1)
            throw new IllegalArgumentException("End of message reached");

		return result;
	}

	public void addField(FixField ff) {
        // The first field with a tag is mapped directly, and any later one replaces the entry with
        // the marker, while the list keeps them all.
        field_map.put(ff.getTagId(), !field_map.containsKey(ff.getTagId()) ? ff : MULTIPLE_FIELDS_MARKER);
        field_list.add(ff);
	}

	public void addField(FixTag tag, String val) {
		addField(new FixField(tag, val));
	}

    public void addField(FixTag tag, int val) {
        addField(new FixField(tag, String.valueOf(val)));
    }

	public void addField(FixTag tag, Date date) {
		addField(tag, date, false);
	}

	public void addField(FixTag tag, Date date, boolean has_millis) {
		String s = has_millis ? UTC_DATETIME_MS.format(date) : UTC_DATETIME.format(date);
		addField(tag, s);
	}
    
    public void addField(FixTag tag, double val) {
        // Values within 1e-6 of their int part are written as integers: 2.5 goes through the
        // 4-decimal path, while 3.0000001 becomes "3".
        if (Math.abs(val - (int) val) >= 1e-6)
            addField(tag, val, DEFAULT_PRECISION);
        else
            addField(tag, String.valueOf((int) val));
    }

    public void addField(FixTag tag, double val, int precision) {
        addField(tag, val, precision, precision);
    }

    public void addField(FixTag tag, double val, int min_precision, int max_precision) {
        assert min_precision <= max_precision : "min precision should not be less than max precision";

        Object key = getFormatKey(min_precision, max_precision);
        SafeDecimalFormat format = (SafeDecimalFormat) number_format_cache.get(key);
        if (format == null) {
            // The pattern has min_precision '0' digits, then max minus min '#' digits: min 2 and
            // max 4 build "0.00##". US symbols make '.' the decimal separator.
            StringBuffer pattern = new StringBuffer("0.");
            for (int i = 0; i < min_precision; i++) pattern.append('0');
            for (int i = 0; i < max_precision - min_precision; i++) pattern.append('#');
            format = new SafeDecimalFormat(pattern.toString(), new DecimalFormatSymbols(Locale.US));
            // format is cached for further use
            number_format_cache.put(key, format);
        }
        // format requested value with cached format
        addField(tag, format.format(val));
    }

    public void addField(FixLiteral literal) {
        addField(literal.tag(), literal.fixCode());
    }
    
    public void addField(FixTag tag, FixLiteral literal) {
        addField(tag, literal.fixCode());
    }

	public void addField(FixTag tag, boolean b) {
		addField(tag, b ? "Y" : "N");
	}

    public void addMonthYearField(FixTag tag, Date date) {
        addField(tag, MONTH_YEAR_FORMAT.format(date));
    }

    public void addDayField(FixTag tag, Date date) {
        addField(tag, DAY_FORMAT.format(date));
    }

    public void addTimeField(FixTag tag, Date time) {
        addTimeField(tag, time, false);
    }

    public void addTimeField(FixTag tag, Date time, boolean hasMillis) {
        addField(tag, hasMillis? UTC_TIME_MS.format(time) : UTC_TIME.format(time));
    }

    public void addDateField(FixTag tag, Date date) {
        addField(tag, UTC_DATE.format(date));
    }

    public FixField[] getFields() {
        // Returns a new array in insertion order, so changing the array leaves the chunk as it is.
        return (FixField[]) field_list.toArray(new FixField[field_list.size()]);
    }

    public void removeField(FixField ff) {
        // Only the first equal field is removed, and any other fields with the same tag stay.
        if (field_list.remove(ff)) {
            // The entry is rebuilt from the remaining fields with that tag: none leaves it
            // unmapped, one maps it directly, and two or more restore the marker.
            field_map.remove(ff.getTagId());
            // fields left with the same tag are mapped again
            for (Iterator i = field_list.iterator(); i.hasNext();) {
                FixField field = (FixField) i.next();
                if (field.getTagId() == ff.getTagId())
                    field_map.put(field.getTagId(), !field_map.containsKey(field.getTagId()) ? field : MULTIPLE_FIELDS_MARKER);
            }
        }
    }

    private Object getFormatKey(int precision) {
        return getFormatKey(precision, precision);
    }

    private Object getFormatKey(int min_precision, int max_precision) {
        // Key is max_precision*1000+min_precision, so min 2 and max 4 give 4002, distinct for each
        // pair while min stays below 1000.
        return new Integer(max_precision * 1000 + min_precision);
    }

    public Object clone() {
        try {
            // The clone gets its own field_list and field_map, so adding a field to one does not
            // change the other; the fields themselves are immutable and stay shared.
            FixChunk chunk = (FixChunk) super.clone();
            chunk.field_list = new ArrayList();
            chunk.field_map = new LongHashMap();
            // Re-adding through addField also rebuilds the duplicate markers in the copy.
            for (Iterator i = field_list.iterator(); i.hasNext();)
                chunk.addField((FixField) i.next());
            return chunk;
        } catch (CloneNotSupportedException e) {
            // should not happen
            throw new RuntimeException(e);
        }
    }

	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Produces |f1|f2|...| using each field's own text; an empty chunk gives "|".
		for (Iterator i = field_list.iterator(); i.hasNext();)
			sb.append("|").append(i.next());
		sb.append("|");
		return sb.toString();
	}

    /**
     * Decimal places that addField(FixTag, double) uses for fractional values.
     */
    private static final int DEFAULT_PRECISION = 4;

    // There can be more than one field with the same tag => marker value for the field_map.
    private static final FixField MULTIPLE_FIELDS_MARKER = new FixField(0, "MARKER");
}
