/*
 * Gathers all of an emitter's data behind a Future. A data callback moves each incoming chunk onto
 * one shared ByteBufferList. The end callback completes the future either with that list or with
 * the error the emitter reports. Cancelling the future closes the emitter, so collection stops
 * early.
 */
package com.koushikdutta.async.parser;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

/**
 * Collects everything the emitter delivers into one buffer and completes once the emitter ends.
 */
public class ByteBufferListParser implements AsyncParser<ByteBufferList> {
    @Override
    public Future<ByteBufferList> parse(final DataEmitter emitter) {
        // The same buffer is filled by the data callback and handed over as the result when the
        // emitter ends.
        final ByteBufferList buffer = new ByteBufferList();
        final SimpleFuture<ByteBufferList> future = new SimpleFuture<ByteBufferList>() {
            @Override
            protected void cancelCleanup() {
                // Closing the emitter on cancel stops more chunks from reaching a buffer that
                // nobody will read.
                emitter.close();
            }
        };

        emitter.setDataCallback(new DataCallback() {
            @Override
            public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
                // Moves this chunk's bytes onto the end of the shared buffer, so chunks keep their
                // arrival order.
                bb.get(buffer);
            }
        });
        emitter.setEndCallback(new CompletedCallback() {
            @Override
            public void onCompleted(Exception e) {
                // A non-null exception fails the future; null means the emitter ended normally.
                if (e != null) {
                    future.setComplete(e);
                    return;
                }

                // A throw while completing is turned into a failure of the same future rather than
                // escaping the callback.
                try {
                    // For example, three chunks delivered before the end produce one list holding
                    // all three in order.
                    future.setComplete(buffer);
                }
                catch (Exception ex) {
                        future.setComplete(ex);
                    }
            }
        });

        // Returned before any data arrives; both callbacks are set first, so every chunk emitted
        // after parse returns is collected.
        return future;
    }
}
