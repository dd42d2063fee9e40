/*
 * Runs on any dismissal of the dialog it is attached to, including after a button click, and makes
 * the presenter sync the account and close the navigator.
 */
package app.analytics3;

import android.content.DialogInterface;

/**
 * Calls {@link ErrorPresenter#dismissDialog(boolean, boolean)} on dialog dismiss.
 */
public final class DismissListener implements android.content.DialogInterface.OnDismissListener {

    public final ErrorPresenter presenter;

    public DismissListener(ErrorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.dismissDialog(true, false);
    }
}
