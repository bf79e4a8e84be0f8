// Stand-in for AndroidAsync's settable future (obfuscated name, no published jar has it).
package com.koushikdutta.async.b;

import java.util.ArrayList;
import java.util.List;

/**
 * A future completed or failed by its owner; only the first outcome counts.
 */
public class i<T> implements e<T> {
    private boolean done;
    private T result;
    private Exception exception;
    private final List<j<?, T>> next = new ArrayList<>();

    /**
     * The cancel hook: subclasses release what produces the result here. Nothing in this tree
     * cancels a future, so this stand-in never calls it.
     */
    protected void a() {
    }

    /** Fails the future. */
    public void a(Exception e) {
        finish(null, e);
    }

    /** Completes the future with {@code value}. */
    public void b(T value) {
        finish(value, null);
    }

    private void finish(T value, Exception e) {
        List<j<?, T>> waiting;
        synchronized (this) {
            if (done)
                return;
            done = true;
            result = value;
            exception = e;
            waiting = new ArrayList<>(next);
            next.clear();
        }
        for (j<?, T> transform : waiting)
            transform.from(value, e);
    }

    @Override
    public <R> e<R> b(j<R, T> transform) {
        synchronized (this) {
            if (!done) {
                next.add(transform);
                return transform;
            }
        }
        transform.from(result, exception);
        return transform;
    }
}
