// Stand-in for AndroidAsync's data callback (obfuscated name, no published jar has it).
package com.koushikdutta.async.a;

import com.koushikdutta.async.j;
import com.koushikdutta.async.l;

public interface d {
    /** Called with each chunk the emitter delivers; the callee takes the bytes out of {@code bb}. */
    void a(l emitter, j bb);
}
