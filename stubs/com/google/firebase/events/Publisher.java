// Stand-in for firebase-components' Publisher, implemented by EventBus (see Event.java).
package com.google.firebase.events;

public interface Publisher {
    /** Publishes {@code event} to the handlers subscribed to its type. */
    void publish(Event<?> event);
}
