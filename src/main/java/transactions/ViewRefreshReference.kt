/*
 * A no-argument callback that only reports a retry to analytics.
 */
package transactions

import app.contracts.AnalyticsComponent

class ViewRefreshReference(val analytics: AnalyticsComponent) : () -> Unit {
    override fun invoke() {
        analytics.onRetry()
    }
}
