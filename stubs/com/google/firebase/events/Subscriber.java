// Stand-in for firebase-components' Subscriber, implemented by EventBus: only the subscribe that
// EventBus overrides (the served one also declares an unsubscribe, which EventBus doesn't have).
package com.google.firebase.events;

/**
 * The library also has a subscribe overload taking an Executor.
 */
public interface Subscriber {
    /** Subscribes {@code handler} to events of {@code type}. */
    <T> void subscribe(Class<T> type, EventHandler<? super T> handler);
}
