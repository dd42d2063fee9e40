package sheet

import android.view.View
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsHistoryActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountbenefits.CpcAccountBenefitsBottomSheet

/**
 * A tap on the sheet's footer opens a collapsed sheet (showing the overlay first) or closes an
 * expanded one.
 */
class AccountBenefitsOverlayClickListener(
    private val sheet: CpcAccountBenefitsBottomSheet,
    private val showOverlayAction: CpcTransactionsHistoryActivity.ShowOverlayCallback
) : View.OnClickListener {
    override fun onClick(view: View?) {
        CpcAccountBenefitsBottomSheet.toggleOnClick(sheet, showOverlayAction)
    }
}
