package app.contracts;

public interface LocationTracker {

    /**
     * All four methods take no arguments; only isLoadingShown returns a value.
     */
    void hideLoading();
    void showOverlay();
    void showProgress();
    boolean isLoadingShown();

    /** The reverse of hideLoading: puts the blocking overlay up again. */
    default void showLoading() {
        showOverlay();
    }
}
