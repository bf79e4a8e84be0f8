// Stand-in for the SDK's logging library (no published jar has it): its levels, each with the
// android.util.Log priority that entries of that level are written with.
package com.sdk.logging;

import android.util.Log;

public enum LogLevel {
    DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), FATAL(Log.ASSERT);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
