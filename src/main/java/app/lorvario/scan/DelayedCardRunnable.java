package app.lorvario.scan;

import android.view.View;

/**
 * kind 0 hides the prompt view, and target must be a ScanFragment.
 */
public final class DelayedCardRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedCardRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0 -> {
                ((ScanFragment) target).binding.messageContainer.setVisibility(View.GONE);
            }
        }
    }
}
