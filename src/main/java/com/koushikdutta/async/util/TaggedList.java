/*
 * Adds one untyped tag to an ArrayList; the tag is read and set under the list's own lock.
 */
package com.koushikdutta.async.util;

import java.util.ArrayList;

/**
 * A list that also carries one extra value of any type.
 */
@SuppressWarnings("serial")
public class TaggedList<T> extends ArrayList<T> {
    private Object tag;

    synchronized public <V> V tag() {
        // Unchecked cast: the caller chooses V, and a wrong choice fails only where the result is
        // used.
        return (V)tag;
    }

    /**
     * Only the first non-null value is kept; later calls are ignored once it is set.
     */
    synchronized public <V> void tagNull(V value) {
        if (this.tag == null)
            this.tag = value;
    }
}
