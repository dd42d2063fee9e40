/*
 * Positive-button handler of the restricted-data dialog: it makes the presenter sync the account
 * and refresh the navigator instead of closing it.
 */
package app.analytics3;

import android.content.DialogInterface;

/**
 * Calls {@link ErrorPresenter#dismissDialog(boolean, boolean)} (true, true).
 */
public final class ReloadOnClickListener implements android.content.DialogInterface.OnClickListener {

    public final ErrorPresenter presenter;

    public ReloadOnClickListener(ErrorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.dismissDialog(true, true);
    }
}
