package transferactions

import android.view.View
import au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds.TransferFundsConfirmActivity

/** The confirm button: starts the balance transfer. */
class ConfirmTransferClickListener(private val activity: TransferFundsConfirmActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.presenter.transferFunds()
    }
}
