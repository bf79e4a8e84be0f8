/*
 * Broadcaster that sends one reusable Intent through LocalBroadcastManager, so broadcasts stay
 * inside the app process.
 */
package ir.talriza.androidsdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public class BroadcastSender implements Broadcaster {
    private final LocalBroadcastManager localBroadcastManager;
    private Intent intent;
    private String action;

    public BroadcastSender(LocalBroadcastManager localBroadcastManager) {
        this.localBroadcastManager = localBroadcastManager;
        // The intent is created once and reused, so each send carries the current action and every
        // extra added so far; a repeated key overwrites the earlier value.
        intent = new Intent();
    }

    @Override
    public void send() {
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void addExtras(Bundle extras) {
        this.intent.putExtras(extras);
    }

    @Override
    public void setAction(String action) {
        this.action = action;
        this.intent.setAction(action);
    }
}
