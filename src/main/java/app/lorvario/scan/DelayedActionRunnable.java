package app.lorvario.scan;

import android.view.View;

/**
 * kind 0 hides the scan error view, and target must be a ScanFragment.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0 -> ((ScanFragment) target).binding.progressContainer.setVisibility(View.GONE);
        }
    }
}
