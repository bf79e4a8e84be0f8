/*
 * Declares the one operation that turns an emitter's incoming data into a result delivered later
 * through a Future.
 */
package com.koushikdutta.async.parser;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.DataEmitter;

/**
 * Maps an emitter to a Future<T> result; ByteBufferListParser and StringParser in this package implement it.
 */
public interface AsyncParser<T> {
    Future<T> parse(DataEmitter emitter);
}
