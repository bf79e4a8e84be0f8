// Stand-in for AndroidAsync's transform future (obfuscated name, no published jar has it).
package com.koushikdutta.async.b;

/**
 * A future whose result is made from another future's result {@code F}: {@link #a(Object)}
 * completes it with {@code b(T)}; an exception it throws, or a failure of the source, fails it.
 */
public abstract class j<T, F> extends i<T> {
    protected abstract void a(F result) throws Exception;

    void from(F result, Exception e) {
        if (e != null) {
            a(e);
            return;
        }
        try {
            a(result);
        }
        catch (Exception ex) {
            a(ex);
        }
    }
}
