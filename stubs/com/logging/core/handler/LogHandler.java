// Stand-in for the SDK's logging library (no published jar has it): a handler that passes each
// entry on to android.util.Log; subclasses decide what they pass on.
package com.logging.core.handler;

import android.util.Log;

import com.logging.core.LogEntry;

public class LogHandler {

    public void handle(LogEntry entry) {
        String message = entry.throwable == null ? entry.message
                : entry.message + '\n' + Log.getStackTraceString(entry.throwable);
        Log.println(entry.level.priority, entry.tag, message);
    }
}
