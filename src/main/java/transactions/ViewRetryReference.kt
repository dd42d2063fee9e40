/*
 * When invoked, it reports a retry to analytics, exactly as ViewRefreshReference does.
 */
package transactions

import app.contracts.AnalyticsComponent

class ViewRetryReference(val analytics: AnalyticsComponent) : () -> Unit {
    override fun invoke() {
        analytics.onRetry()
    }
}
