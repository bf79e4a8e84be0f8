package com.koushikdutta.async.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.koushikdutta.async.b.e;
import com.koushikdutta.async.j;
import com.koushikdutta.async.l;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ParsersTest {
    /** An emitter driven by the test: it delivers chunks and ends when told to. */
    static class Emitter implements l {
        final String charset;
        com.koushikdutta.async.a.d data;
        com.koushikdutta.async.a.a end;

        Emitter(String charset) {
            this.charset = charset;
        }

        void emit(byte[] chunk) {
            data.a(this, new j(chunk));
        }

        @Override public void a(com.koushikdutta.async.a.d callback) { data = callback; }
        @Override public void b(com.koushikdutta.async.a.a callback) { end = callback; }
        @Override public void d() { }
        @Override public String l() { return charset; }
    }

    /** Records what a future ends with. */
    static class Outcome<T> extends com.koushikdutta.async.b.j<Object, T> {
        T result;
        Exception failure;

        static <T> Outcome<T> of(e<T> future) {
            Outcome<T> outcome = new Outcome<>();
            future.b(outcome);
            return outcome;
        }

        @Override protected void a(T result) { this.result = result; }
        @Override public void a(Exception e) { failure = e; }
    }

    @Test
    public void bufferParserCollectsEveryChunkAndCompletesAtTheEnd() {
        Emitter emitter = new Emitter(null);
        Outcome<j> outcome = Outcome.of(new b().a(emitter));
        emitter.emit("Hello, ".getBytes(StandardCharsets.UTF_8));
        emitter.emit("wor".getBytes(StandardCharsets.UTF_8));
        emitter.emit("ld".getBytes(StandardCharsets.UTF_8));
        assertNull(outcome.result);
        emitter.end.a(null);
        assertEquals("Hello, world", outcome.result.b(StandardCharsets.UTF_8));
        assertNull(outcome.failure);
    }

    @Test
    public void bufferParserFailsWhenTheEmitterEndsWithAnException() {
        Emitter emitter = new Emitter(null);
        Outcome<j> outcome = Outcome.of(new b().a(emitter));
        emitter.emit(new byte[] {1, 2});
        Exception broken = new Exception("connection reset");
        emitter.end.a(broken);
        assertSame(broken, outcome.failure);
        assertNull(outcome.result);
    }

    @Test
    public void stringParserDecodesInTheCharsetTheEmitterReports() {
        String text = "زیارت جامعه کبیره";
        Emitter emitter = new Emitter("UTF-16BE");
        Outcome<String> outcome = Outcome.of(new c().a(emitter));
        byte[] bytes = text.getBytes(StandardCharsets.UTF_16BE);
        emitter.emit(java.util.Arrays.copyOfRange(bytes, 0, 5));
        emitter.emit(java.util.Arrays.copyOfRange(bytes, 5, bytes.length));
        emitter.end.a(null);
        assertEquals(text, outcome.result);
    }

    @Test
    public void stringParserPrefersAForcedCharset() {
        Emitter emitter = new Emitter("UTF-8");
        c parser = new c();
        parser.a = Charset.forName("ISO-8859-1");
        Outcome<String> outcome = Outcome.of(parser.a(emitter));
        emitter.emit(new byte[] {(byte) 0xE9, 't', (byte) 0xE9});
        emitter.end.a(null);
        assertEquals("\u00e9t\u00e9", outcome.result);
    }

    @Test
    public void stringParserFailsOnAnUnknownReportedCharset() {
        Emitter emitter = new Emitter("no-such-charset");
        Outcome<String> outcome = Outcome.of(new c().a(emitter));
        emitter.emit("x".getBytes(StandardCharsets.UTF_8));
        emitter.end.a(null);
        assertTrue(outcome.failure instanceof java.nio.charset.UnsupportedCharsetException);
    }
}
