// Stand-in for Firebase's event type (obfuscated name): what EventBus publishes.
package com.google.firebase.a;

/**
 * An event: a payload and the type that handlers subscribe to.
 */
public class a<T> {
    private final Class<T> type;
    private final T payload;

    public a(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    /** The event's type. */
    public Class<T> a() {
        return type;
    }

    /** The event's payload. */
    public T b() {
        return payload;
    }
}
