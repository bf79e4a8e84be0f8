// Stand-in for Firebase's subscriber type (obfuscated name), implemented by EventBus.
package com.google.firebase.a;

public interface c {
    /** Subscribes {@code handler} to events of {@code type}. */
    <T> void a(Class<T> type, b<? super T> handler);
}
