/*
 * Turns player events into two kinds of output. Each report method works on the shared Broadcaster
 * in a fixed order: it sets the action to the given text, adds a Bundle, then calls send. In that
 * Bundle the "m" key is always "m_a_e" and the "a_e" key holds the event constant, plus any codes.
 * Each track method instead goes through sendTrackingEvent, which queues SendActionWork on the
 * WorkScheduler.
 */
package ir.talriza.androidsdk;

import android.os.Bundle;

import ir.talriza.androidsdk.entity.RequestEntity;
import ir.talriza.androidsdk.works.SendActionWork;

import java.util.HashMap;
import java.util.Map;

public class VideoEventReporter implements VideoEventListener {

    private final ViewPositionListener playerView;
    private final WorkScheduler dispatcher;
    private final Broadcaster messenger;

    public VideoEventReporter(ViewPositionListener playerView, WorkScheduler dispatcher, Broadcaster messenger) {
        this.playerView = playerView;
        this.dispatcher = dispatcher;
        this.messenger = messenger;
    }

    /**
     * Queues background work under the name "s_a_j_t", with the description under "ru" and the
     * entity's string form under "p_r_b". The entity must be non-null, since toString is called on
     * it directly.
     */
    private void sendTrackingEvent(String description, RequestEntity requestEntity) {
        Map<String, Object> params = new HashMap<>();
        params.put("ru", description);
        params.put("p_r_b", requestEntity.toString());
        dispatcher.enqueueWork("s_a_j_t", SendActionWork.class, params);
    }

    @Override
    public void reportAction(int action, String description) {
        messenger.setAction(description);
        Bundle bundle = new Bundle();
        bundle.putString("m", "m_a_e");
        bundle.putSerializable("a_e", AdEvent.ON_ACTION);
        bundle.putInt("a_e_a_t_c", action);
        messenger.addExtras(bundle);
        messenger.send();
    }

    /**
     * The cause, not the message, becomes the broadcast action. The message travels as an extra
     * next to the error code.
     */
    @Override
    public void reportError(int error, String message, String cause) {
        messenger.setAction(cause);
        Bundle bundle = new Bundle();
        bundle.putString("m", "m_a_e");
        bundle.putSerializable("a_e", AdEvent.ON_ERROR);
        bundle.putInt("a_e_e_c", error);
        bundle.putString("a_e_e_m", message);
        messenger.addExtras(bundle);
        messenger.send();
    }

    @Override
    public void reportLoad(String description) {
        messenger.setAction(description);
        Bundle bundle = new Bundle();
        bundle.putString("m", "m_a_e");
        bundle.putSerializable("a_e", AdEvent.ON_LOAD);
        messenger.addExtras(bundle);
        messenger.send();
    }

    /**
     * The load, show, close and complete track methods all share this one path, so the queued work
     * differs only by the URL and entity passed in.
     */
    @Override
    public void trackLoad(String description, RequestEntity entity) {
        sendTrackingEvent(description, entity);
    }

    /**
     * Uses the same keys and the ON_ERROR constant as reportError, but with a fixed message, so a
     * playback failure differs from other errors by that message text.
     */
    @Override
    public void reportPlaybackError(int error, String description) {
        messenger.setAction(description);
        Bundle bundle = new Bundle();
        bundle.putString("m", "m_a_e");
        bundle.putSerializable("a_e", AdEvent.ON_ERROR);
        bundle.putInt("a_e_e_c", error);
        bundle.putString("a_e_e_m", "video playback error");
        messenger.addExtras(bundle);
        messenger.send();
    }

    @Override
    public void reportShow(String description) {
        messenger.setAction(description);
        Bundle bundle = new Bundle();
        bundle.putString("m", "m_a_e");
        bundle.putSerializable("a_e", AdEvent.ON_SHOW);
        messenger.addExtras(bundle);
        messenger.send();
    }

    @Override
    public void trackShow(String description, RequestEntity entity) {
        sendTrackingEvent(description, entity);
    }

    @Override
    public void reportClose(String description) {
        messenger.setAction(description);
        Bundle bundle = new Bundle();
        bundle.putString("m", "m_a_e");
        bundle.putSerializable("a_e", AdEvent.ON_CLOSE);
        messenger.addExtras(bundle);
        messenger.send();
    }

    @Override
    public void trackClose(String description, RequestEntity entity) {
        sendTrackingEvent(description, entity);
    }

    /**
     * Unlike most report methods, the "a_e" extra here holds a PlaybackEvent rather than an
     * AdEvent, so a receiver reading that key must accept both enum types.
     */
    @Override
    public void reportComplete(String description) {
        messenger.setAction(description);
        Bundle bundle = new Bundle();
        bundle.putString("m", "m_a_e");
        bundle.putSerializable("a_e", PlaybackEvent.COMPLETE);
        messenger.addExtras(bundle);
        messenger.send();
    }

    @Override
    public void trackComplete(String description, RequestEntity entity) {
        sendTrackingEvent(description, entity);
    }

    /**
     * Also puts a PlaybackEvent under "a_e", as reportComplete does.
     */
    @Override
    public void reportStart(String description) {
        messenger.setAction(description);
        Bundle bundle = new Bundle();
        bundle.putString("m", "m_a_e");
        bundle.putSerializable("a_e", PlaybackEvent.START);
        messenger.addExtras(bundle);
        messenger.send();
    }
}
