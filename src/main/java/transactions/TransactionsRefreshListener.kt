/*
 * Links swipe-to-refresh on the transaction list fragment to the fragment's presenter. Each pull
 * calls loadTransactions with true as its first argument and reset set to false.
 */
package transactions

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListFragment

class TransactionsRefreshListener(val fragment: CpcTransactionListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.presenter.loadTransactions(true, reset = false)
    }
}
