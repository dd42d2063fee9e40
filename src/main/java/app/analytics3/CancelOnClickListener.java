/*
 * Dialog button handler that makes the presenter forget its dialog, sync the account and then
 * close the navigator rather than refresh it.
 */
package app.analytics3;

import android.content.DialogInterface;

/**
 * Calls {@link ErrorPresenter#dismissDialog(boolean, boolean)} (true, false).
 */
public final class CancelOnClickListener implements android.content.DialogInterface.OnClickListener {

    public final ErrorPresenter presenter;

    public CancelOnClickListener(ErrorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.dismissDialog(true, false);
    }
}
