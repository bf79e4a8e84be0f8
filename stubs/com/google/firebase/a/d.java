// Stand-in for Firebase's publisher type (obfuscated name), implemented by EventBus.
package com.google.firebase.a;

public interface d {
    /** Publishes {@code event} to the handlers subscribed to its type. */
    void a(a<?> event);
}
