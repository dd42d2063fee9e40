/*
 * When invoked, shows the banner, whose action opens the maintenance screen, then records a screen
 * view through analytics.
 */
package draranix

import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter

class DraraNixInitLambda(private val viewModel: DraraNixPresenter) : () -> Unit {

    override fun invoke() {
        viewModel.bannerComponent.show {
            viewModel.showMaintenanceScreen()
        }
        viewModel.analyticsComponent.trackScreenView()
    }

}
