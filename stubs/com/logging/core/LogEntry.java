// Stand-in for the SDK's logging library (no published jar has it): one entry on its way through
// the handlers, with metadata that a handler may read and change.
package com.logging.core;

import com.sdk.logging.LogLevel;

import java.util.HashMap;
import java.util.Map;

public class LogEntry {
    public final LogLevel level;
    public final String tag;
    public final String message;
    public final Throwable throwable;
    private final Map<String, String> metadata = new HashMap<>();

    public LogEntry(LogLevel level, String tag, String message, Throwable throwable) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }
}
