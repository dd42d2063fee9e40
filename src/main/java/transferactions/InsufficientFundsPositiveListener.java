package transferactions;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds.TransferFundsConfirmActivity;

/** The transfer failed for lack of funds; the positive button still blocks the card. */
public final class InsufficientFundsPositiveListener implements DialogInterface.OnClickListener {
    public final TransferFundsConfirmActivity activity;

    public InsufficientFundsPositiveListener(TransferFundsConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.blockCard();
    }
}
