/*
 * Bundles a counter, a Handler on the creating thread's Looper, a listener and a kind-0
 * TaskRunnable, whose run zeroes count and refreshes the listener.
 */
package app.format;

import android.os.Handler;

import app.ui.ResourceProvider;

import javax.inject.Inject;

public final class DelayedUpdater {
    @Inject
    public ResourceProvider countDownCalculator;
    public int count = 0;
    public final Handler handler = new Handler();
    public Listener listener;
    public final TaskRunnable task = new TaskRunnable(this, 0);

    @Inject
    public DelayedUpdater() {
    }

    public interface Listener {
    }
}
