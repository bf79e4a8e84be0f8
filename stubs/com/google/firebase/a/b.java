// Stand-in for Firebase's event handler type (obfuscated name).
package com.google.firebase.a;

public interface b<T> {
    /** Called with each event of the type the handler is subscribed to. */
    void a(a<T> event);
}
