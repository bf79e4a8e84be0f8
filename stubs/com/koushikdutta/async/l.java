// Stand-in for AndroidAsync's data emitter (obfuscated name, no published jar has it):
// only the members that com.koushikdutta.async.d.* call.
package com.koushikdutta.async;

/**
 * A source of data: delivers chunks to its data callback and ends through its end callback.
 */
public interface l {
    /** Sets the callback that receives each chunk of data. */
    void a(com.koushikdutta.async.a.d callback);

    /** Sets the callback called once when the emitter ends. */
    void b(com.koushikdutta.async.a.a callback);

    /** Closes the emitter. */
    void d();

    /** The charset name the emitter reports for its data, or null. */
    String l();
}
