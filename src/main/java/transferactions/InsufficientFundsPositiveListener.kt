package transferactions

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds.TransferFundsConfirmActivity

/** The transfer failed for lack of funds; the positive button still blocks the card. */
class InsufficientFundsPositiveListener(private val activity: TransferFundsConfirmActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.presenter.blockCard()
    }
}
