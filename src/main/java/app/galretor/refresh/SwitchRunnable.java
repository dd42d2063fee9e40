package app.galretor.refresh;

import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.GalreTorResultsRefreshView;

// Runs one of two actions on the target, chosen by type.
public final class SwitchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public SwitchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Type 0 needs a GalreTorResultsRefreshView target, so a mismatched pair throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                GalreTorResultsRefreshView.setUpProgressView$lambda$9((GalreTorResultsRefreshView) this.target);
                break;
        }
    }
}
