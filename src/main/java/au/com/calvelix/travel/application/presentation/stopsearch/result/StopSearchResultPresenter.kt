/*
 * Groups, through constructor injection, what a stop search result screen works with: the view it
 * renders into, the shared search state, the stop interactor and repository, a task dispatcher, an
 * accessibility announcer and a resource provider. All of these are exposed as properties, and the
 * view contract is declared here for StopSearchResultView to implement.
 */
package au.com.calvelix.travel.application.presentation.stopsearch.result

import app.analytics3.AccessibilityAnnouncer
import app.contracts.AccessibilityHelper as AccessibilityComponent
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchState
import app.domain.galretor.GalreTorInteractor
import app.navigation.ActivityTaskDispatcher
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import mvp.BasePresenter
import app.ui.AppComponents as DispatcherSurface
import app.ui.ResourceProvider
import app.lantero.signin.LanteRoRepository

class StopSearchResultPresenter @Inject constructor(
    val viewSurface: StopSearchView,
    val stopSearchState: StopSearchState,
    val galreTorStopUseCaseFactory: GalreTorInteractor,
    val cpcUseCaseFactory: LanteRoRepository,
    dispatcherSurface: ActivityTaskDispatcher,
    accessibilityComponent: AccessibilityAnnouncer,
    val resourcesSurface: ResourceProvider

) : BasePresenter() {

    val dispatcherSurface: DispatcherSurface = dispatcherSurface

    val accessibilityComponent: AccessibilityComponent = accessibilityComponent

    /**
     * Contract for the result screen: showStops renders a stop list and showError shows a message
     * instead of the list.
     */
    interface StopSearchView {
        fun showStops(stops: List<GalreTorStop>)
        fun showError(error: String)
    }

    /**
     * Holds an RxJava subscription handle and stays null until one is assigned.
     */
    var job: Disposable? = null
}
