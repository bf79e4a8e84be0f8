package com.koushikdutta.async.e;

import java.util.Hashtable;

/**
 * Hashtable is synchronized and rejects null keys and values with a NullPointerException.
 */
public class e {
    private Hashtable<String, Object> a = new Hashtable<String, Object>();

    /**
     * Unchecked: an absent key gives null, and a wrong T fails only where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        return (T)a.get(key);
    }

    public void a(String key, Object value) {
        a.put(key, value);
    }
}
