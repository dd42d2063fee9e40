package transferactions

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds.TransferFundsConfirmActivity

/** The card could not be blocked (it already is); acknowledging leaves the confirm screen. */
class ErrorDialogClickListener(private val activity: TransferFundsConfirmActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.presenter.view.showLoading()
    }
}
