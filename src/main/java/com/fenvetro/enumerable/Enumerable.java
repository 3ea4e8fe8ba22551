package com.fenvetro.enumerable;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for typesafe enumerations. Each constant has a name and an ordinal; ordinals are
 * numbered and looked up within the constant's uniqueness class.
 */
public class Enumerable<T extends Enumerable<T>> {

    private final int ordinal;
    private final String name;

    /**
     * The ordinal is the next number, from 0 in creation order, within the uniqueness class.
     */
    protected Enumerable(String name) {
        this.name = name;
        // Called while a subclass is still being built, so an override must not rely on subclass
        // fields.
        Values values = values(getUniquenessClass());
        // The next ordinal is read and registered under one lock, so two constants created at once
        // never share an ordinal.
        synchronized (values) {
            this.ordinal = values.next_ordinal;
            values.register(this);
        }
    }

    /**
     * register raises next_ordinal past an explicit ordinal; after ordinal 10, the next automatic
     * one is 11. A duplicate ordinal replaces the earlier constant in look-ups.
     */
    protected Enumerable(int ordinal, String name) {
        this.name = name;
        this.ordinal = ordinal;
        Values values = values(getUniquenessClass());
        synchronized (values) {
            values.register(this);
        }
    }

    public final int ordinal() {
        return ordinal;
    }

    public final String name() {
        return name;
    }

    public String toString() {
        return name;
    }

    /**
     * By default the class directly below Enumerable, so subclasses share its table.
     */
    protected Class getUniquenessClass() {
        Class result = getClass();
        // For C extends B extends Enumerable, this yields B.
        while (result.getSuperclass() != Enumerable.class)
            result = result.getSuperclass();
        return result;
    }

    /**
     * Returns the constants registered under the given uniqueness class.
     */
    public static <E extends Enumerable<E>> Values<E> values(Class c) {
        // One table per uniqueness class, created on first use.
        synchronized (tables) {
            Values values = (Values) tables.get(c);
            if (null == values)
                tables.put(c, values = new Values());
            return values;
        }
    }

    private static final Map/*Class, Values*/ tables = new HashMap();

    public static class Values<E extends Enumerable<E>> {
        private final Map/*Integer, E*/ by_ordinal = new HashMap();
        private int next_ordinal = 0;

        private void register(Enumerable constant) {
            by_ordinal.put(new Integer(constant.ordinal), constant);
            next_ordinal = Math.max(next_ordinal, constant.ordinal + 1);
        }

        /**
         * dflt is returned when the ordinal has no constant.
         */
        public synchronized E findByOrdinal(int ordinal, E dflt) {
            E result = (E) by_ordinal.get(new Integer(ordinal));
            return null == result ? dflt : result;
        }
    }
}
