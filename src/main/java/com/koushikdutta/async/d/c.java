package com.koushikdutta.async.d;

import com.koushikdutta.async.b.e;
import com.koushikdutta.async.b.j;
import com.koushikdutta.async.l;

import java.nio.charset.Charset;

/**
 * Runs b to collect the whole output, then converts that single result to a String.
 */
public class c implements a<String> {
    Charset a;

    @Override
    public e<String> a(l emitter) {
        // Read once, before collection starts, so the conversion uses the value the emitter
        // reported at that moment.
        final String charsetName = emitter.l();
        return new b().a(emitter)
        .b(new j<String, com.koushikdutta.async.j>() {
            @Override
            protected void a(com.koushikdutta.async.j result) throws Exception {
                // Fall back to the emitter's charset when none was configured
                Charset charset = c.this.a;
                if (charset == null) {
                    // An unknown name makes Charset.forName throw, which ends this step with an
                    // exception.
                    if (charsetName != null)
                        charset = Charset.forName(charsetName);
                }
                b(result.b(charset));
            }
        });
    }
}
