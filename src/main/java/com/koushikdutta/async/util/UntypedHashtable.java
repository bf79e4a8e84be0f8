/*
 * Wraps a Hashtable from String keys to any object, so callers get values back already cast to the
 * type they request.
 */
package com.koushikdutta.async.util;

import java.util.Hashtable;

/**
 * Hashtable is synchronized and rejects null keys and values with a NullPointerException.
 */
public class UntypedHashtable {
    private Hashtable<String, Object> hash = new Hashtable<String, Object>();

    /**
     * Unchecked: an absent key gives null, and a wrong T fails only where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T)hash.get(key);
    }

    public void put(String key, Object value) {
        // A second put under the same key replaces the earlier value.
        hash.put(key, value);
    }
}
