package com.koushikdutta.async.d;

import com.koushikdutta.async.b.e;
import com.koushikdutta.async.l;

/**
 * Maps an emitter to an e<T> result; b and c in this package implement it.
 */
public interface a<T> {
    e<T> a(l emitter);
}
