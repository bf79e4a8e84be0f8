// Stand-in for Firebase's dispatch task (obfuscated name) that EventBus hands to a handler's executor.
package com.google.firebase.components;

import com.google.firebase.a.a;
import com.google.firebase.a.b;

import java.util.Map;
import java.util.concurrent.Executor;

final class p {
    private p() {
    }

    /** A task that calls the entry's handler with {@code event}. */
    @SuppressWarnings("unchecked")
    static Runnable a(final Map.Entry<b<Object>, Executor> entry, final a<?> event) {
        return () -> entry.getKey().a((a<Object>) event);
    }
}
