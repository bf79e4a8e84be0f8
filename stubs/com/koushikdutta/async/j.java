// Stand-in for AndroidAsync's byte buffer list (obfuscated name, no published jar has it):
// only the members that com.koushikdutta.async.d.* call, and a constructor that fills it.
package com.koushikdutta.async;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Bytes received and not read yet.
 */
public class j {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public j() {
    }

    public j(byte[] data) {
        bytes.write(data, 0, data.length);
    }

    /** Moves all bytes of this list to the end of {@code into}; this list is empty after. */
    public synchronized void a(j into) {
        byte[] data = bytes.toByteArray();
        bytes.reset();
        synchronized (into) {
            into.bytes.write(data, 0, data.length);
        }
    }

    /** Reads all bytes as one string; a null charset means the default charset. */
    public synchronized String b(Charset charset) {
        String text = new String(bytes.toByteArray(), charset != null ? charset : Charset.defaultCharset());
        bytes.reset();
        return text;
    }
}
