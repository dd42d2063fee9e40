/*
 * Screen contract with progress, error and empty states. Its listener covers retry, refresh, back,
 * and taps on a case given by a non-null String id.
 */
package feedback3;

import org.jetbrains.annotations.NotNull;

public interface FeedbackScreen {
    void showProgress();

    void showError();

    void showEmpty();

    interface FeedbackScreenListener {
        void onRetryClick();

        void onRefreshClick();

        void onBackClick();

        void onCaseClick(@NotNull String id);
    }
}
