/*
 * Runnable whose run does nothing, used where an action is required but none should happen.
 */
package app.feedback4;

public final class NoOpRunnable implements Runnable {
    public final void run() {
    }
}
