/*
 * Loads the transport modes enabled in remote configuration and turns them into cards for the
 * view, or shows a non-cancelable error dialog that offers a retry. Each load wraps
 * LoadConfigListTask in a single on the background scheduler inside a dispatcher session. It
 * subscribes an observer whose success and error consumers drive the view and prompt presenter.
 * Observers gather in disposables, which onDestroy clears.
 */
package au.com.calvelix.travel.application.presentation.notification.tripsearch

import app.contracts.showResourceDialogWithoutNeutral

import app.ui.notification.HideTripSearchAction
import app.ui.notification.ShowTripSearchAction
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.presentation.common.adapter.SupportedTransportModesAdapter.ModeCard
import au.com.calvelix.travel.application.presentation.notification.NotificationState
import functions.ValueConsumer
import app.contracts.AnalyticsComponent
import disposables.CompositeDisposable as DisposableContainer
import app.error.NoConnectionException
import javax.inject.Inject
import app.core.mapping.LoadConfigListTask
import mvp.BasePresenter
import app.navigation.ActivityTaskDispatcher
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as SuccessErrorObserver
import schedulers.SchedulerPool as WorkSchedulers
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable as CallableSingle
import app.analytics3.PromptPresenter

class NotificationSupportedModesPresenter @Inject constructor(
    val dispatcherSurface: ActivityTaskDispatcher,
    val notificationUseCaseFactory: NotificationsUseCase,
    val promptsComponent: PromptPresenter,
    val analyticsComponent: AnalyticsComponent,
    val viewSurface: NotificationSupportedModesView,
    val origin: NotificationState.Origin
) : BasePresenter() {

    /**
     * Collects one observer per load; since onStart can run repeatedly, entries build up until
     * onDestroy clears them.
     */
    val disposables = DisposableContainer()

    interface NotificationSupportedModesView {

        fun showSupportedModes(supportedModes: ArrayList<ModeCard>)

        fun openTripSearch(
            origin: NotificationState.Origin,
            transportModes: Set<TransportMode>
        )

        fun openBusRouteSearch(origin: NotificationState.Origin)
    }

    override fun onStart() {
        // Every start reloads, so the cards follow the current configuration each time the screen
        // returns.
        getSupportedTransportModes()
    }

    override fun onDestroy() {
        disposables.clear()
    }


    fun getSupportedTransportModes() {
        // subscribeOn moves the config read to the background scheduler; nothing runs until
        // subscribe below.
        val task =
            dispatcherSurface.createSession(
                CallableSingle<Collection<TransportMode>>(
                    LoadConfigListTask(notificationUseCaseFactory.remoteConfigRepository)
                ).subscribeOn(WorkSchedulers.BACKGROUND)
            )
        val observer = SuccessErrorObserver(
            ValueConsumer<Collection<TransportMode>> { supportedModes ->
                val adapterModes = supportedModes.map { transportMode ->
                    // Train and Metro are shown together on one card
                    val transportModes = if (transportMode == TransportMode.TRAIN) {
                        // For [TRAIN, BUS] this gives cards {METRO, TRAIN} and {BUS}; a METRO
                        // entry in the config would still get its own separate card.
                        setOf(TransportMode.METRO, TransportMode.TRAIN)
                    } else {
                        setOf(transportMode)
                    }
                    ModeCard(transportModes)
                }
                // The view takes an ArrayList, so the mapped list is copied; card order follows
                // the config order.
                viewSurface.showSupportedModes(ArrayList(adapterModes))
            },
            ValueConsumer<Throwable> { error ->
                val retryTask = this::getSupportedTransportModes
                // Only NoConnectionException gets the connection message and ShowTripSearchAction;
                // any other error gets the generic message and HideTripSearchAction.
                if (error is NoConnectionException) {
                    promptsComponent.showResourceDialogWithoutNeutral(R.string.no_connection_title, R.string.no_connection_message,
                        R.string.ok_button, ShowTripSearchAction(retryTask),
                        R.string.cancel_button, cancelable = false)
                } else {
                    promptsComponent.showResourceDialogWithoutNeutral(R.string.sorry_title, R.string.sorry_message,
                        R.string.ok_button, HideTripSearchAction(retryTask),
                        R.string.cancel_button, cancelable = false)
                }
            }
        )
        task.subscribe(observer)
        // Added after subscribing so onDestroy can clear it.
        disposables.add(observer)

    }

}
