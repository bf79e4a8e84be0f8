// Stand-in for firebase-components' Event, with only the members EventBus and its test use
// (the served library's Subscriber also declares an unsubscribe that EventBus doesn't have).
package com.google.firebase.events;

/**
 * An event: a payload and the type that handlers subscribe to.
 */
public class Event<T> {
    private final Class<T> type;
    private final T payload;

    /**
     * A null type or payload is stored as is here, while the library's constructor throws.
     */
    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    /** The event's type. */
    public Class<T> getType() {
        return type;
    }

    /** The event's payload. */
    public T getPayload() {
        return payload;
    }
}
