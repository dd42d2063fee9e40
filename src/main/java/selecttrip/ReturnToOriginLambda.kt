/*
 * A no-argument function that opens travel notifications through the presenter's router, passing
 * the origin held in presenter state.
 */
package selecttrip

import au.com.calvelix.travel.application.presentation.notification.selecttrip.SelectTripPresenter

class ReturnToOriginLambda(private val presenter: SelectTripPresenter) : () -> Unit {
    override fun invoke() {
        presenter.router.openTravelNotifications(presenter.state.origin)
    }
}
