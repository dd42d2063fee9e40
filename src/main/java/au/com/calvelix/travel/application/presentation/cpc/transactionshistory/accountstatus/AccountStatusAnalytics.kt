package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus

import app.contracts.AnalyticsComponent

/**
 * Holds what the account status panel of the transaction list needs: the analytics the list reports
 * each shown status through, and the panel ([viewSurface]) that shows it. The panel sets itself as
 * [viewSurface] when it is injected.
 */
class AccountStatusAnalytics(val analyticsComponent: AnalyticsComponent) {

    lateinit var viewSurface: AccountStatusTracker

    /** The account status panel: one call per account status. */
    interface AccountStatusTracker {
        fun showPending(title: String, body: String)

        fun showExpired(title: String, body: String)

        fun showClosed(title: String, body: String)

        fun showSuspendedOutstandingAmount(
            title: String,
            body: String,
            outstandingAmountText: String?,
            outstandingAmountContentDescription: String?,
            payButtonText: String?,
            payButtonContentDescription: String?,
            onReactivateAction: () -> Unit
        )

        fun showSuspended(
            title: String,
            body: String,
            reactivateButtonText: String?,
            onSuspendedReactivateAction: () -> Unit
        )

        fun showReactivationSuccessful(title: String, body: String)

        fun showActive()
    }
}
