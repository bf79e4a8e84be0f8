/*
 * Broadcast abstraction: set an action, add extras, then send.
 */
package ir.talriza.androidsdk;

import android.os.Bundle;

public interface Broadcaster {

    void send();

    void addExtras(Bundle extras);

    void setAction(String action);
}
