package com.fenvetro.util;

import java.util.HashMap;
import java.util.Map;

/**
 * LongMap kept in a HashMap keyed by Long; like HashMap it is not synchronized.
 */
public class LongHashMap implements LongMap {

    private final Map map = new HashMap();

    public Object get(long key) {
        // Keys are boxed as Long, so equal long values reach one entry. A null result does not
        // tell an absent key from a null value; containsKey does.
        return map.get(Long.valueOf(key));
    }

    public Object put(long key, Object value) {
        return map.put(Long.valueOf(key), value);
    }

    public boolean containsKey(long key) {
        return map.containsKey(Long.valueOf(key));
    }

    public Object remove(long key) {
        return map.remove(Long.valueOf(key));
    }
}
