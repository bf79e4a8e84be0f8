package com.koushikdutta.async.wrapper;

import com.koushikdutta.async.AsyncSocket;

/**
 * Combines DataEmitterWrapper and AsyncSocket into one type and declares no members of its own.
 */
public interface AsyncSocketWrapper extends DataEmitterWrapper, AsyncSocket {
}
