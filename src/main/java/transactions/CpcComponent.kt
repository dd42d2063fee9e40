package transactions

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.CpcAccountStatusView
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListFragment

/** Injects the contactless card transaction list and its account status panel. */
interface CpcComponent {
    fun inject(fragment: CpcTransactionListFragment)

    fun inject(view: CpcAccountStatusView)
}
