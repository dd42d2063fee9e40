/*
 * No-argument function that passes true to the presenter's onLocationEnabledChanged on every call.
 */
package app.galretor

import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsPresenter

class ServiceDetailsSetLoadingLambda(
    val owner: ServiceDetailsPresenter,
) : () -> Unit {
    override fun invoke() {
        owner.onLocationEnabledChanged(true)
    }
}
