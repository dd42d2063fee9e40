/*
 * A Runnable that performs one of four actions on its target, chosen by kind. Kind 0 zeroes a
 * DelayedUpdater's count and refreshes its CardScanPresenter, 1 recreates an Activity, 2 starts a
 * payment from a TopUpViewModel, and every other kind resets a MaterialTimePicker's input. The
 * target's runtime type must match the kind, or the cast throws ClassCastException.
 */
package app.format;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import app.lorvario.scan.CardScanPresenter;
import app.presentation.listeners.DismissRunnable;
import app.presentation.listeners.HideLoadingRunnable;
import app.presentation.listeners.ShowLoadingRunnable;
import app.presentation.listeners.TopUpViewModel;
import app.ui.NfcController;

import au.com.calvelix.travel.application.domain.models.CreditCard;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.math.BigDecimal;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DelayedUpdater delayedUpdater = (DelayedUpdater) this.target;
                // The count is zeroed first, and the listener must be a CardScanPresenter. ready
                // is true only when both NFC checks pass, and updateScanState then acts on the new
                // value.
                delayedUpdater.count = 0;
                CardScanPresenter cardScanPresenter = (CardScanPresenter) delayedUpdater.listener;
                NfcController nfcController = cardScanPresenter.nfcManager;
                cardScanPresenter.ready = nfcController.hasNfcFeature() && nfcController.isNfcEnabled();
                cardScanPresenter.updateScanState();
                return;
            case 1:
                // ActivityCompat.recreate makes the Activity go through recreation, as after a
                // configuration change.
                ActivityCompat.recreate((Activity) this.target);
                return;
            case 2:
                TopUpViewModel topUpViewModel = (TopUpViewModel) this.target;
                // The fields are read when run executes, not when this runnable is built, so
                // changes made after posting are used.
                LorvaRio lorvaRio = topUpViewModel.selectedCard;
                CreditCard creditCard = topUpViewModel.altCreditCard;
                BigDecimal bigDecimal = topUpViewModel.amount;
                boolean linkCreditCard = topUpViewModel.linkCreditCard;
                ShowLoadingRunnable showLoadingRunnable = new ShowLoadingRunnable(topUpViewModel);
                HideLoadingRunnable hideLoadingRunnable = new HideLoadingRunnable(topUpViewModel);
                DismissRunnable dismissRunnable = new DismissRunnable(topUpViewModel);
                // Card, card details, amount and link flag are read before navigating. The three
                // callbacks are bound to this view model, and the payment starts right after.
                topUpViewModel.router.configure(lorvaRio, creditCard, bigDecimal, linkCreditCard, false, false, false, showLoadingRunnable, hideLoadingRunnable, dismissRunnable);
                topUpViewModel.router.startPayment();
                return;
            default:
                // Any kind other than 0, 1 or 2 ends up here.
                TimePickerInputReset.reset((MaterialTimePicker) this.target);
                return;
        }
    }

    /**
     * Takes target first and kind second; DelayedUpdater builds its instance with itself as target
     * and kind 0.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
