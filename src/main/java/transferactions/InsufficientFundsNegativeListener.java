package transferactions;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds.TransferFundsConfirmActivity;

/** The transfer failed for lack of funds; the negative button leaves the confirm screen. */
public final class InsufficientFundsNegativeListener implements DialogInterface.OnClickListener {
    public final TransferFundsConfirmActivity activity;

    public InsufficientFundsNegativeListener(TransferFundsConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.view.goBack();
    }
}
