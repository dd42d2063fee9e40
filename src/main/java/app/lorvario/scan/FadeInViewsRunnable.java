/*
 * Fades every view in the array to full opacity over the same duration in milliseconds; an empty
 * array does nothing.
 */
package app.lorvario.scan;

import android.view.View;

public final class FadeInViewsRunnable implements Runnable {
    public final long duration;
    public final View[] views;

    public FadeInViewsRunnable(View[] viewArray, long duration) {
        this.views = viewArray;
        this.duration = duration;
    }

    @Override
    public final void run() {
        View[] views = this.views;
        for (View view : views) {
            view.animate().alpha(1.0F).setDuration(this.duration);
        }
    }
}
