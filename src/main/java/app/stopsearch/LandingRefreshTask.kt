/*
 * Runnable that, whenever run, asks the stop search landing presenter to reload saved locations.
 */
package app.stopsearch

import au.com.calvelix.travel.application.presentation.stopsearch.landing.StopSearchLandingPresenter

class LandingRefreshTask(val landingPresenter: StopSearchLandingPresenter) : Runnable {
    override fun run() {
        landingPresenter.loadSavedLocations()
    }
}
