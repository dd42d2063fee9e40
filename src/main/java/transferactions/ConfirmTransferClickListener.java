/*
 * Implements Kotlin's one-argument function type, so Kotlin code can take it as a (View) -> Unit
 * click handler. Each call forwards to the held activity's presenter.
 */
package transferactions;

import android.view.View;

import au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds.TransferFundsConfirmActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The confirm button: starts the balance transfer. */
public final class ConfirmTransferClickListener implements Function1<View, Unit> {
    public final TransferFundsConfirmActivity activity;

    public ConfirmTransferClickListener(TransferFundsConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(View view) {
        activity.presenter.transferFunds();
        // Java must return Unit explicitly to satisfy Function1.
        return Unit.INSTANCE;
    }
}
