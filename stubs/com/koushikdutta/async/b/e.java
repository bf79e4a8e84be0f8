// Stand-in for AndroidAsync's future (obfuscated name, no published jar has it).
package com.koushikdutta.async.b;

/**
 * A result that arrives later.
 */
public interface e<T> {
    /**
     * Hands this future's result (or failure) on to {@code transform} once it is there, and
     * returns {@code transform} as the future of the transformed result.
     */
    <R> e<R> b(j<R, T> transform);
}
