/*
 * Event sink for a video ad player. The report methods announce an event with a description, which
 * the player fills with a placement id. The track methods pair a tracking URL with a request
 * entity. VideoEventReporter implements both kinds.
 */
package ir.talriza.androidsdk;

import ir.talriza.androidsdk.entity.RequestEntity;

public interface VideoEventListener {

    void reportAction(int action, String description);

    void reportError(int error, String message, String cause);

    void reportLoad(String description);

    void trackLoad(String description, RequestEntity entity);

    void reportPlaybackError(int error, String description);

    void reportShow(String description);

    void trackShow(String description, RequestEntity entity);

    void reportClose(String description);

    void trackClose(String description, RequestEntity entity);

    void reportComplete(String description);

    void trackComplete(String description, RequestEntity entity);

    void reportStart(String description);
}
