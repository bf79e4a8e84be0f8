// Stand-in for AndroidAsync's end callback (obfuscated name, no published jar has it).
package com.koushikdutta.async.a;

public interface a {
    /** Called when the emitter ends: null when it ended normally, else what ended it. */
    void a(Exception e);
}
