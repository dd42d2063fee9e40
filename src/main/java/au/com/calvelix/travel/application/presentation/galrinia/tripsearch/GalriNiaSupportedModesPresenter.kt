/*
 * Loads the supported transport modes off the main thread and hands them to its view. onViewReady
 * starts the load, which runs RemoteConfigModesCallable on the io scheduler through a dispatcher
 * session. A ConsumerSingleObserver then sends the result to SupportedModesConsumer and any error
 * to SupportedModesErrorConsumer. onDestroy clears the CompositeDisposable that holds the
 * observer.
 */
package au.com.calvelix.travel.application.presentation.galrinia.tripsearch

import app.contracts.AnalyticsComponent
import app.navigation.ActivityTaskDispatcher
import app.galrinia.callbacks.SupportedModesErrorConsumer
import app.galrinia.work.RemoteConfigModesCallable
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase
import au.com.calvelix.travel.application.presentation.common.adapter.SupportedTransportModesAdapter
import javax.inject.Inject
import mvp.BasePresenter
import app.analytics3.PromptPresenter

class GalriNiaSupportedModesPresenter @Inject constructor(
    private val dispatcherSurface: ActivityTaskDispatcher,
    private val galriNiaUseCaseFactory: SmartNotificationUseCase,
    val promptsComponent: PromptPresenter,
    val analyticsComponent: AnalyticsComponent,
    val viewSurface: SupportedModesView) :
    BasePresenter() {

    /**
     * Implemented by the activity, which is passed in as viewSurface.
     */
    interface SupportedModesView {
        fun showModes(supportedModes: ArrayList<SupportedTransportModesAdapter.ModeCard>)
        fun openTripSearch(transportModes: Set<TransportMode>)
        fun openBusRouteSearch()
    }

    /**
     * clear() disposes the observers it holds but leaves the composite usable, so later loads can
     * still add to it.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun onViewReady() {
        loadSupportedModes()
    }

    override fun onDestroy() {
        disposables.clear()
    }

    fun loadSupportedModes() {
        // fromCallable is lazy, so the callable only runs on subscribe, on an io thread.
        val session = dispatcherSurface.createSession(
            io.reactivex.rxjava3.core.Single.fromCallable(
                RemoteConfigModesCallable(galriNiaUseCaseFactory.remoteConfigRepository)
            )
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        )
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(
            SupportedModesConsumer(this),
            SupportedModesErrorConsumer(this)
        )
        session.subscribe(observer)
        // Holding the observer lets onDestroy dispose it, so that no result is delivered after
        // destroy.
        disposables.add(observer)
    }
}
