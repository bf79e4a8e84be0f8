// Stand-in for firebase-components' EventHandler (see Event.java).
package com.google.firebase.events;

public interface EventHandler<T> {
    /** Called with each event of the type the handler is subscribed to. */
    void handle(Event<T> event);
}
