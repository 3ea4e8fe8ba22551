package com.fenvetro.util;

/**
 * A map from long keys to objects.
 */
public interface LongMap {

    /**
     * Keys are primitive longs, so callers need not box them.
     */
    public Object get(long key);

    public Object put(long key, Object value);

    public boolean containsKey(long key);

    public Object remove(long key);
}
