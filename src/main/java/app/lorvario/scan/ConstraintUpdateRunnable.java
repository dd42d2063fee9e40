/*
 * Runs one of two jobs chosen by kind. With kind 0, target must be a CardScanPresenter and extra
 * an Exception, which goes to the presenter's registry through notifyError. With any other kind,
 * target must be a List of ConstraintListener and extra a ConstraintTracker, and each listener
 * gets the tracker's current state.
 */
package app.lorvario.scan;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import java.util.List;

public final class ConstraintUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public final Object extra;

    public ConstraintUpdateRunnable(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0 -> {
                ((CardScanPresenter) target).listenerRegistry.notifyError((Exception) extra);
            }
            default -> {
                for (Object listener : (List) target) {
                    ((ConstraintListener) listener).onConstraintChanged(((ConstraintTracker) extra).getState());
                }
            }
        }
    }
}
