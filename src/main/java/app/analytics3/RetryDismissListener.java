/*
 * Dismiss handler of the connection dialog, holding the same retry flag as its button, so however
 * the dialog closes the account is synced only when retry is true.
 */
package app.analytics3;

import android.content.DialogInterface;

/**
 * Calls {@link ErrorPresenter#dismissDialog(boolean, boolean)} (retry, false).
 */
public final class RetryDismissListener implements android.content.DialogInterface.OnDismissListener {

    public final ErrorPresenter presenter;
    public final boolean retry;

    public RetryDismissListener(ErrorPresenter presenter, boolean retry) {
        this.presenter = presenter;
        this.retry = retry;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.dismissDialog(retry, false);
    }
}
