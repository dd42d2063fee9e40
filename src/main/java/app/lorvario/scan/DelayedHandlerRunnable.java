package app.lorvario.scan;

import android.view.View;

import androidx.lifecycle.ComputableLiveData;

/**
 * kind 0 hides the result view, and target must be a ScanFragment. Any other kind passes target to
 * ComputableLiveData.b.
 */
public final class DelayedHandlerRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedHandlerRunnable(Object obj, int n) {
        this.kind = n;
        this.target = obj;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0 -> {
                ((ScanFragment) target).binding.resultView.setVisibility(View.GONE);
            }
            default -> ComputableLiveData.b((ComputableLiveData) target);
        }
    }
}
