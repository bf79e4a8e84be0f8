/*
 * Log handler that forwards only entries whose metadata "type" maps to UserRole.USER, removing
 * that key first, and drops every other entry.
 */
package ir.talriza.androidsdk;

import com.logging.core.LogEntry;
import com.logging.core.handler.LogHandler;

public final class UserRequestFilter extends LogHandler {

    @Override
    public void handle(LogEntry request) {
        UserRole role;
        // entries without a known type count as admin
        if (request.getMetadata() == null || (role = UserRole.fromValue(request.getMetadata().get("type"))) == null) {
            role = UserRole.ADMIN;
        }

        if (role != null) {
            if (role.equals(UserRole.USER)) {
                if (request.getMetadata() != null) {
                    // Removing "type" before super.handle means handlers after this one never see
                    // the role marker.
                    request.getMetadata().remove("type");
                }
                super.handle(request);
            } else if (role.equals(UserRole.ADMIN)) {
                // admin entries are not passed on
            }
        }
    }
}
