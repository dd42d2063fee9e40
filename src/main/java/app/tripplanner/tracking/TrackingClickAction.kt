/*
 * Click action that, when trackEvent is false, runs onTracked and then logs an event with the
 * category for isPrimary and the swap string. Otherwise it only runs onFallback.
 */
package app.tripplanner.tracking

import au.com.calvelix.travel.R

class TrackingClickAction(
    private val trackEvent: Boolean,
    private val tracker: AnalyticsTracker,
    private val isPrimary: Boolean,
    private val onTracked: () -> Unit,
    private val onFallback: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        if (!trackEvent) {
            onTracked()
            tracker.analyticsComponent.logEvent(
                tracker.eventCategory(isPrimary),
                tracker.resourcesSurface.getString(R.string.swap),
            )
        } else {
            onFallback()
        }
    }
}
