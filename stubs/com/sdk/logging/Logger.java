// Stand-in for the SDK's logging library (no published jar has it): entries go to the handlers
// added with addLogAdapter whose level they reach; each handler hands them on to android.util.Log.
package com.sdk.logging;

import com.logging.core.LogEntry;
import com.logging.core.handler.LogHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Logger {

    private static final Map<LogHandler, LogLevel> handlers = new ConcurrentHashMap<>();

    private Logger() {
    }

    /** Starts with no handler. */
    public static void init() {
        handlers.clear();
    }

    public static void addLogAdapter(LogHandler handler, LogLevel level) {
        handlers.put(handler, level);
    }

    private static void write(LogLevel level, String tag, String message, Throwable throwable) {
        for (Map.Entry<LogHandler, LogLevel> handler : handlers.entrySet()) {
            if (level.compareTo(handler.getValue()) >= 0)
                handler.getKey().handle(new LogEntry(level, tag, message, throwable));
        }
    }

    public static void log(String tag, String message) {
        write(LogLevel.INFO, tag, message, null);
    }

    public static void debug(String tag, String message) {
        write(LogLevel.DEBUG, tag, message, null);
    }

    public static void info(String tag, String message) {
        write(LogLevel.INFO, tag, message, null);
    }

    public static void info(String tag, String message, Throwable throwable) {
        write(LogLevel.INFO, tag, message, throwable);
    }

    public static void warn(String tag, String message) {
        write(LogLevel.WARN, tag, message, null);
    }

    public static void error(String tag, String message) {
        write(LogLevel.ERROR, tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        write(LogLevel.ERROR, tag, message, throwable);
    }

    public static void fatal(String tag, String message) {
        write(LogLevel.FATAL, tag, message, null);
    }
}
