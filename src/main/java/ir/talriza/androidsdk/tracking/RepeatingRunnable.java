/*
 * Runs onTick repeatedly on the Handler's thread, reposting itself with the current delay until
 * stop clears the running flag.
 */
package ir.talriza.androidsdk.tracking;

import android.os.Handler;

public abstract class RepeatingRunnable implements Runnable {
    protected final Handler handler;
    private volatile boolean running;
    protected volatile long delay;

    public RepeatingRunnable(Handler handler) {
        this.handler = handler;
    }

    public abstract void onTick();

    public void start(long delay) {
        this.delay = delay;
        // Calling start while running only updates the delay, which the next repost uses.
        if(!running) {
            running = true;
            handler.post(this);
        }
    }

    /**
     * The posted callback is removed too, so a start right after begins the only chain.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // A tick that was already queued when stop ran does nothing, and the chain ends.
        if(running) {
            onTick();
            handler.postDelayed(this, delay);
        }
    }

}
