/*
 * Implements Scheduler with a Handler bound to the main Looper, so each posted Runnable runs on
 * the main thread whichever thread posts it.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;

public class MainThreadScheduler implements Scheduler {
    private Handler handler;

    public MainThreadScheduler() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void postDelayed(Runnable r, long delayMs) {
        handler.postDelayed(r, delayMs);
    }
}
