package transferactions;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds.TransferFundsConfirmActivity;

/** The card could not be blocked (it already is); acknowledging leaves the confirm screen. */
public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final TransferFundsConfirmActivity activity;

    public ErrorDialogClickListener(TransferFundsConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.view.goBack();
    }
}
