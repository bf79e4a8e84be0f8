/*
 * Callback that receives an Intent through onIntentReceived.
 */
package ir.talriza.androidsdk;

import android.content.Intent;

public interface IntentListener {
    void onIntentReceived(Intent intent);
}
