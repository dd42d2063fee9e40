package app.lorvario.scan;

import android.view.View;

/**
 * kind 0 hides the result view, and target must be a ScanFragment.
 */
public final class DelayedHandlerRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedHandlerRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0 -> {
                ((ScanFragment) target).binding.overlay.setVisibility(View.GONE);
            }
        }
    }
}
