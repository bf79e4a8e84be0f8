/*
 * Drives ByteBufferListParser and StringParser by hand. Emitter pushes chunks into the data
 * callback the parser installed and ends the stream through report. Outcome chains onto the future
 * that parse returns and keeps either its result or its failure, so a test can check the state
 * after each step. The order is always the same: parse the emitter, wrap the future in Outcome,
 * emit chunks, then end. The cases cover joining chunks until the end, failing on an ending
 * exception, and picking the charset: the emitter's own, a forced one, or a failure for an unknown
 * name.
 */
package com.koushikdutta.async.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitterBase;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.TransformFuture;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ParsersTest {
    /** An emitter driven by the test: it delivers chunks and ends when told to. */
    static class Emitter extends DataEmitterBase {
        /**
         * This is the value charset() hands to the parser; null means the emitter reports none.
         */
        final String charset;

        Emitter(String charset) {
            this.charset = charset;
        }

        void emit(byte[] chunk) {
            // Hands the chunk to whatever callback parse installed, so emit is only called after
            // parse has run.
            getDataCallback().onDataAvailable(this, new ByteBufferList(chunk));
        }

        void end(Exception e) {
            // A null argument ends the stream normally; an exception ends it with that failure,
            // which reaches Outcome.failure.
            report(e);
        }

        /**
         * The flow-control and close overrides do nothing, because the test alone decides when
         * data arrives and when the stream ends.
         */
        @Override public boolean isChunked() { return false; }
        @Override public void pause() { }
        @Override public void resume() { }
        @Override public void close() { }
        @Override public boolean isPaused() { return false; }
        @Override public AsyncServer getServer() { return null; }
        @Override public String charset() { return charset; }
    }

    /** Records what a future ends with. */
    static class Outcome<T> extends TransformFuture<Object, T> {
        T result;
        Exception failure;

        /**
         * Once future completes, then(outcome) passes its result to transform or its exception to
         * error, and those store it in the fields the assertions read.
         */
        static <T> Outcome<T> of(Future<T> future) {
            Outcome<T> outcome = new Outcome<>();
            future.then(outcome);
            return outcome;
        }

        @Override protected void transform(T result) { this.result = result; }
        @Override protected void error(Exception e) { failure = e; }
    }

    @Test
    public void bufferParserCollectsEveryChunkAndCompletesAtTheEnd() {
        Emitter emitter = new Emitter(null);
        Outcome<ByteBufferList> outcome = Outcome.of(new ByteBufferListParser().parse(emitter));
        emitter.emit("Hello, ".getBytes(StandardCharsets.UTF_8));
        emitter.emit("wor".getBytes(StandardCharsets.UTF_8));
        emitter.emit("ld".getBytes(StandardCharsets.UTF_8));
        // Three chunks have arrived but no end has been reported, so the future is still pending
        // and result stays null.
        assertNull(outcome.result);
        emitter.end(null);
        // The chunks "Hello, ", "wor" and "ld" come back joined into one list, which reads "Hello,
        // world" in UTF-8.
        assertEquals("Hello, world", outcome.result.readString(StandardCharsets.UTF_8));
        assertNull(outcome.failure);
    }

    @Test
    public void bufferParserFailsWhenTheEmitterEndsWithAnException() {
        Emitter emitter = new Emitter(null);
        Outcome<ByteBufferList> outcome = Outcome.of(new ByteBufferListParser().parse(emitter));
        emitter.emit(new byte[] {1, 2});
        Exception broken = new Exception("connection reset");
        emitter.end(broken);
        assertSame(broken, outcome.failure);
        // The two bytes received before the failure are not delivered; only the exception is
        // recorded.
        assertNull(outcome.result);
    }

    @Test
    public void stringParserDecodesInTheCharsetTheEmitterReports() {
        String text = "زیارت جامعه کبیره";
        Emitter emitter = new Emitter("UTF-16BE");
        Outcome<String> outcome = Outcome.of(new StringParser().parse(emitter));
        byte[] bytes = text.getBytes(StandardCharsets.UTF_16BE);
        // The text arrives as two chunks split at byte 4, so the parser has to join them before
        // decoding. In UTF-16BE, the charset the emitter reports, each of these letters takes two
        // bytes, and decoding the same bytes as UTF-8 would not give the text back.
        emitter.emit(java.util.Arrays.copyOfRange(bytes, 0, 4));
        emitter.emit(java.util.Arrays.copyOfRange(bytes, 4, bytes.length));
        emitter.end(null);
        assertEquals(text, outcome.result);
    }

    @Test
    public void stringParserPrefersAForcedCharset() {
        Emitter emitter = new Emitter("UTF-8");
        StringParser parser = new StringParser();
        // The forced charset wins over the UTF-8 the emitter reports.
        parser.forcedCharset = Charset.forName("ISO-8859-1");
        Outcome<String> outcome = Outcome.of(parser.parse(emitter));
        // The byte 0xE9 on its own is not valid UTF-8, but in ISO-8859-1 it is é. The bytes E9 74
        // E9 therefore decode to "été" only under the forced charset.
        emitter.emit(new byte[] {(byte) 0xE9, 't', (byte) 0xE9});
        emitter.end(null);
        assertEquals("\u00e9t\u00e9", outcome.result);
    }

    @Test
    public void stringParserFailsOnAnUnknownReportedCharset() {
        Emitter emitter = new Emitter("no-such-charset");
        Outcome<String> outcome = Outcome.of(new StringParser().parse(emitter));
        emitter.emit("x".getBytes(StandardCharsets.UTF_8));
        emitter.end(null);
        // The unknown name shows up as a failure of the future once the end is reported, not as an
        // exception thrown from emit or end.
        assertTrue(outcome.failure instanceof java.nio.charset.UnsupportedCharsetException);
    }
}
