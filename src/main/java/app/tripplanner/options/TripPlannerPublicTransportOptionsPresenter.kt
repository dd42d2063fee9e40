/*
 * Presenter for the public transport options screen. On start it hides content, shows loading, and
 * reads a metro filter flag on the io scheduler through the dispatcher, enabling submit only when
 * the flag is false and dropping errors. renderState pushes a state to the view, sets the warning
 * and stores the state.
 */
package app.tripplanner.options

import app.analytics3.AccessibilityAnnouncer
import app.billing.MetroFilterConfig
import app.contracts.AnalyticsComponent
import app.navigation.FragmentTaskDispatcher
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options.publictransport.TripPlannerPublicTransportOptionsState
import mvp.BasePresenter
import androidx.compose.runtime.internal.StabilityInferred
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class TripPlannerPublicTransportOptionsPresenter @Inject constructor(
    private val viewSurface: View,
    private val resourcesSurface: ResourceProvider,
    private val analyticsComponent: AnalyticsComponent,
    private val dispatcherSurface: FragmentTaskDispatcher,
    private val accessibilityComponent: AccessibilityAnnouncer,
    private val tripPlannerModeUseCaseFactory: MetroFilterConfig
) : BasePresenter() {

    interface View {
        fun setWarningVisible(visible: Boolean)

        fun showOptions(state: TripPlannerPublicTransportOptionsState)

        fun showLoading()
        fun showContent()
        fun showError()
        fun hideContent()
        fun setSubmitEnabled(enabled: Boolean)
    }

    /**
     * Starts as DEFAULT_STATE and is replaced on each renderState call.
     */
    private var state: TripPlannerPublicTransportOptionsState = TripPlannerPublicTransportOptionsState.DEFAULT_STATE
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun start() {

        viewSurface.hideContent()
        viewSurface.showLoading()

        // fromCallable runs the flag callable when subscribed, on the io scheduler, and emits its
        // single result.
        val observable = io.reactivex.rxjava3.core.Observable.fromCallable(tripPlannerModeUseCaseFactory.metroFilterFlagUseCase)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val disposable = dispatcherSurface
            .requestCancel(observable)
            .subscribe(
                { mode ->
                    viewSurface.setSubmitEnabled(enabled = mode.not())
                },
                IgnoreErrorConsumer
            )
        // Tracked so onDestroy can drop the subscription.
        disposables.add(disposable)
    }

    fun renderState(newState: TripPlannerPublicTransportOptionsState) {
        viewSurface.showOptions(newState)
        // Warning shows unless every supported mode is disabled; with two supported modes and only
        // one disabled, containsAll is false and the warning is visible.
        viewSurface.setWarningVisible(!newState.disabledModes.containsAll(TransportModeLists.supportedModes))

        state = newState
    }

    override fun onDestroy() {
        // clear disposes the subscriptions but leaves the composite usable, so a later start can
        // add to it again.
        disposables.clear()
    }

    // Errors from the mode flag stream are ignored.
    private object IgnoreErrorConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(t: Throwable) = Unit
    }
}
