package app.analytics3;

import android.view.View;

/**
 * Calls the {@link Runnable#run()} method of runnable on onClick.
 */
public final class RunnableClickListener implements View.OnClickListener {

    public final Runnable runnable;

    public RunnableClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not passed on; only the runnable runs.
        runnable.run();
    }
}
