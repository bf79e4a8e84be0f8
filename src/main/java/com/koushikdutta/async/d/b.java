package com.koushikdutta.async.d;

import com.koushikdutta.async.a.d;
import com.koushikdutta.async.b.e;
import com.koushikdutta.async.b.i;
import com.koushikdutta.async.j;
import com.koushikdutta.async.l;

/**
 * Collects everything the emitter delivers into one buffer and completes once the emitter ends.
 */
public class b implements a<j> {
    @Override
    public e<j> a(final l emitter) {
        // The same buffer is filled by the data callback and handed over as the result when the
        // emitter ends.
        final j buffer = new j();
        final i<j> future = new i<j>() {
            @Override
            protected void a() {
                emitter.d();
            }
        };

        emitter.a(new d() {
            @Override
            public void a(l emitter, j bb) {
                bb.a(buffer);
            }
        });
        emitter.b(new com.koushikdutta.async.a.a() {
            @Override
            public void a(Exception e) {
                // A non-null exception fails the future; null means the emitter ended normally.
                if (e != null) {
                    future.a(e);
                    return;
                }

                // A throw while completing is turned into a failure of the same future rather than
                // escaping the callback.
                try {
                    future.b(buffer);
                }
                catch (Exception ex) {
                        future.a(ex);
                    }
            }
        });

        return future;
    }
}
