/*
 * Runs a Runnable once a delay in milliseconds has passed.
 */
package app.billing;

public interface Scheduler {
    void postDelayed(Runnable r, long delayMs);
}
