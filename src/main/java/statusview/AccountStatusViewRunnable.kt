package statusview

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.CpcAccountStatusView

/** Resets the account status panel: content and footer are hidden. */
class AccountStatusViewRunnable(private val statusView: CpcAccountStatusView) : Runnable {
    override fun run() {
        statusView.showActive()
    }
}
