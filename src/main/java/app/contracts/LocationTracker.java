package app.contracts;

public interface LocationTracker {

    /**
     * All four methods take no arguments; only isTracking returns a value.
     */
    void hideLoading();
    void showOverlay();
    void showProgress();
    boolean isTracking();

    /** The reverse of hideLoading: puts the blocking overlay up again. */
    default void stopTracking() {
        showOverlay();
    }
}
