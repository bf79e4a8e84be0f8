package com.koushikdutta.async.e;

import java.util.ArrayList;

/**
 * A list that also carries one extra value of any type.
 */
@SuppressWarnings("serial")
public class d<T> extends ArrayList<T> {
    private Object a;

    synchronized public <V> V a() {
        return (V)a;
    }

    /**
     * Only the first non-null value is kept; later calls are ignored once it is set.
     */
    synchronized public <V> void a(V value) {
        if (this.a == null)
            this.a = value;
    }
}
