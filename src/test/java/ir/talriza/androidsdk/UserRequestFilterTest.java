/*
 * Feeds UserRequestFilter three INFO entries under the tag "FILTER", typed "user", typed "admin"
 * and untyped. Robolectric's ShadowLog must show that only the user entry reached the log, with
 * its message.
 */
package ir.talriza.androidsdk;

import static org.junit.Assert.assertEquals;

import com.logging.core.LogEntry;
import com.sdk.logging.LogLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserRequestFilterTest {

    private static LogEntry entry(String message, String type) {
        LogEntry entry = new LogEntry(LogLevel.INFO, "FILTER", message, null);
        // A null type leaves the "type" key out of the metadata altogether, which is the third
        // case.
        if (type != null)
            entry.getMetadata().put("type", type);
        return entry;
    }

    @Test
    public void passesOnlyUserEntries() {
        UserRequestFilter filter = new UserRequestFilter();
        filter.handle(entry("for the user", "user"));
        filter.handle(entry("for the admin", "admin"));
        filter.handle(entry("without a type", null));

        assertEquals(1, ShadowLog.getLogsForTag("FILTER").size());
        assertEquals("for the user", ShadowLog.getLogsForTag("FILTER").get(0).msg);
    }
}
