/*
 * Button handler of the connection dialog; the retry flag, fixed at construction, decides whether
 * the presenter syncs the account before closing the navigator.
 */
package app.analytics3;

import android.content.DialogInterface;

/**
 * Calls {@link ErrorPresenter#dismissDialog(boolean, boolean)} (retry, false).
 */
public final class RetryClickListener implements android.content.DialogInterface.OnClickListener {

    public final ErrorPresenter presenter;
    public final boolean retry;

    public RetryClickListener(ErrorPresenter presenter, boolean retry) {
        this.presenter = presenter;
        this.retry = retry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.dismissDialog(retry, false);
    }
}
