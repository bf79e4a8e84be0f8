/*
 * Turns an emitter's complete output into one String. ByteBufferListParser first collects every
 * byte. A TransformFuture then decodes the whole collection using forcedCharset when it is set, or
 * else the charset name the emitter reported. A failure in collection or an unknown charset name
 * ends the returned future with an exception.
 */
package com.koushikdutta.async.parser;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.TransformFuture;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

import java.nio.charset.Charset;

/**
 * Runs ByteBufferListParser to collect the whole output, then converts that single result to a String.
 */
public class StringParser implements AsyncParser<String> {
    /**
     * Package-private with no setter in this class; while it is null, the emitter's reported
     * charset decides.
     */
    Charset forcedCharset;

    @Override
    public Future<String> parse(DataEmitter emitter) {
        // Read once, before collection starts, so the conversion uses the value the emitter
        // reported at that moment.
        final String charsetName = emitter.charset();
        return new ByteBufferListParser().parse(emitter)
        .then(new TransformFuture<String, ByteBufferList>() {
            @Override
            protected void transform(ByteBufferList result) throws Exception {
                // Fall back to the emitter's charset when none was configured
                Charset charset = StringParser.this.forcedCharset;
                if (charset == null) {
                    // An unknown name makes Charset.forName throw, which ends this step with an
                    // exception.
                    if (charsetName != null)
                        charset = Charset.forName(charsetName);
                }
                // charset reaches readString as null when neither a forced charset nor a reported
                // name exists.
                setComplete(result.readString(charset));
            }
        });
    }
}
