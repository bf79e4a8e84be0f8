package com.koushikdutta.async.wrapper;

import com.koushikdutta.async.DataEmitter;

/**
 * Narrows DataEmitter to its own type and adds no members.
 */
public interface DataEmitterWrapper extends DataEmitter {
}
