/*
 * Runs a one-shot departure-board load for the configured trip, then fetches disruptions and trips
 * in sequence. schedule returns null unless both locations are set, clears the line selection and
 * the view, and shows loading. A zipped stop lookup and first info emission become
 * GalreTorInfoResults for handleInfo; disruption notifications are then fetched and stored, and
 * finally a trip search runs and its trips are stored. Disruption and trip failures fall back to
 * empty values, so handleError mainly sees failures of the info stage, and its dialogs offer
 * RetryLoadAction, which calls schedule again. The returned observer disposes the whole chain.
 */
package app.galretor.refresh

import app.contracts.showResourceDialogWithoutNeutral

import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.domain.galretor.info.GalreTorInfoResults
import au.com.calvelix.travel.application.domain.models.transportModesLabel
import au.com.calvelix.travel.application.domain.tripplanner.models.TransportType
import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery
import au.com.calvelix.travel.application.presentation.newtrip.common.searchTypeParameter
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorPresenter
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import app.landedor.GalreTorInteractor as DepartureBoardInteractor
import app.landedor.ResultsCombiner
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.contracts.AnalyticsComponent
import app.analytics3.PromptPresenter as PromptsComponent
import app.datetime.TimeFormatter
import app.error.NoConnectionException
import app.domain.galretor.StopExistenceCheck as FindStopsCallable
import app.domain.galretor.toTripPoint
import app.ui.AppComponents as DispatcherSurface
import app.ui.ResourceProvider as ResourcesSurface
import app.cyrarix.AppFeature
import app.cyrarix.OtaChannel
import app.tripplanner.TripSearchTask
import java.io.IOException
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class GalreTorLoader @Inject constructor(
    val view: GalreTorPresenter.View,
    val stateHolder: GalreTorStateHolder,
    val useCaseFactory: DepartureBoardInteractor,
    val dateUtils: TimeFormatter,
    promptsComponent: PromptPresenter,
    accessibilityComponent: AccessibilityAnnouncer,
    resourcesSurface: AndroidResourceProvider,
    val analytics: AnalyticsComponent,
    dispatcherSurface: ActivityTaskDispatcher,
) : Scheduler {
    val prompts: PromptsComponent = promptsComponent
    val accessibility: AccessibilityComponent = accessibilityComponent
    val resources: ResourcesSurface = resourcesSurface
    val dispatcher: DispatcherSurface = dispatcherSurface

    override fun schedule(timeout: Long, successCallback: () -> Unit): io.reactivex.rxjava3.disposables.Disposable? {
        val config = stateHolder.config.value
        val fromLocation = config.fromLocation ?: return null
        val toLocation = config.toLocation ?: return null

        // lineInfos is reassigned only when non-empty, so an already-empty set is left as it is.
        val currentServicesOnDisplay = stateHolder.lineInfos
        if (currentServicesOnDisplay.value.isNotEmpty()) {
            currentServicesOnDisplay.value = emptySet<GalreTorInfoResults.LineInfo>()
        }

        view.onLoadingStart()

        view.clearResults()
        view.clearLineSelection()
        view.clearServiceDetails()
        view.clearTrips()
        view.hideEmptyState()
        view.hideErrorState()
        view.hideLastUpdated()
        view.showLoading()

        val searchType = searchTypeParameter(config.searchType)
        val startId = fromLocation.stopId
        val endId = toLocation.stopId
        val travelModes = config.transportModes

        val ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
        // The stop lookup and the info request both run on the io scheduler; zip waits for both,
        // and firstOrError keeps only the first info emission and fails the load if the Observable
        // completes empty.
        val stopsSingle = io.reactivex.rxjava3.core.Single.fromCallable(FindStopsCallable(startId, endId, travelModes, useCaseFactory.galreTorRepository))
            .subscribeOn(ioScheduler)
        // The stop lookup and the info request are merged by ResultsCombiner into one
        // GalreTorInfoResults.
        val infoSingle = io.reactivex.rxjava3.core.Single.zip(
            stopsSingle as io.reactivex.rxjava3.core.Single<Boolean>,
            (useCaseFactory.getGalreTorInfo(
                null,
                searchType,
                startId,
                endId,
                travelModes,
                AppFeature.DEPARTURE_BOARD,
                OtaChannel.OTA_ANDROID,
                null,
            ) as io.reactivex.rxjava3.core.Observable<List<app.landedor.GalreTorInfo>>).firstOrError(),
            ResultsCombiner.instance
        )
            .subscribeOn(ioScheduler)
        val dispatchedInfo = dispatcher.createSession(infoSingle)

        val handleInfo = io.reactivex.rxjava3.functions.Consumer<GalreTorInfoResults> {
            // markInfoLoaded runs for empty and non-empty results alike, before the branch.
            useCaseFactory.galreTorRepository.markInfoLoaded()

            // Both branches store the results and announce the loader message, but only non-empty
            // results set updateStatus, show results and call successCallback; an empty list still
            // lets the chain go on to disruptions and trips.
            if (it.services.isNotEmpty()) {
                view.hideLoading()
                val message = resources.getString(R.string.galre_tor_loader_message)
                accessibility.announce(message)
                stateHolder.infoResults.value = it
                val lastUpdate = TimeFormatter.nowInSydney()
                stateHolder.updateStatus.value = 
                    GalreTorStateHolder.GalreTorUpdateStatus(
                        lastUpdate,
                        true,
                        true,
                    )
                
                view.showResults()
                successCallback()
            } else {
                val modes = stateHolder.config.value.transportModes
                // The modes for the analytics label are read again from config here rather than
                // taken from this load's snapshot.
                analytics.logDepbSearchUnfulfilled(transportModesLabel(modes))

                view.hideLoading()
                val message = resources.getString(R.string.galre_tor_loader_message)
                accessibility.announce(message)
                stateHolder.infoResults.value = it
                view.showNoServices()
            }
        }

        val loadServiceDetails = io.reactivex.rxjava3.functions.Function<GalreTorInfoResults, io.reactivex.rxjava3.core.Single<List<*>>> {
            try {
                // The locations are re-read at this point; if either was cleared since schedule
                // began, requireNotNull throws IllegalArgumentException and this step yields an
                // empty list instead of failing the chain.
                val start = requireNotNull(stateHolder.config.value.fromLocation)
                val end = requireNotNull(stateHolder.config.value.toLocation)
                val single = dispatcher.createSession((useCaseFactory.getDisruptionNotifications(start, end, it.services) as io.reactivex.rxjava3.core.Observable<List<*>>).firstOrError())
                // EmptyListOnError turns a failed disruption request into an empty list, so
                // storeServiceDetails then clears stateHolder.disruptions.
                io.reactivex.rxjava3.internal.operators.single.SingleResumeNext(single, EmptyListOnError)
            } catch (_: IllegalArgumentException) {
                io.reactivex.rxjava3.core.Single.just<List<*>>(emptyList<Any>())
            }
        }

        // Stores whatever list arrives, including the empty fallback, replacing the previous
        // disruptions.
        val storeServiceDetails = io.reactivex.rxjava3.functions.Consumer<List<*>> { stateHolder.disruptions.value = it as List<au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification> }

        val searchTrips = io.reactivex.rxjava3.functions.Function<List<*>, io.reactivex.rxjava3.core.Single<*>> {
            val current = stateHolder.config.value
            // Trip points come from the config at this moment, not from the snapshot taken when
            // schedule started.
            val startPoint = current.fromLocation.toTripPoint(null)
            val endPoint = current.toLocation.toTripPoint(null)
            val date = TimeFormatter.nowInSydney().toDate()
            val modes = current.transportModes.toList()
            // The search uses the current time from TimeFormatter.nowInSydney as its date and the
            // configured modes as a list.
            val query = TripSearchQuery(0L, startPoint, endPoint, TransportType.PUBLIC_TRANSPORT, date, true, modes)
            val tripsSingle = io.reactivex.rxjava3.core.Single.fromCallable(
                TripSearchTask(
                    query,
                    useCaseFactory.tripPlannerRepository,
                    useCaseFactory.newTripRepository,
                    AppFeature.DEPARTURE_BOARD,
                    false,
                )
            )
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

            // A failed trip search resumes with EmptyResultOnError, so storeTrips sets trips to an
            // empty list rather than reaching handleError.
            io.reactivex.rxjava3.internal.operators.single.SingleResumeNext(dispatcher.createSession(tripsSingle), EmptyResultOnError)
        }

        val storeTrips = io.reactivex.rxjava3.functions.Consumer<app.tripplanner.SearchTripResult> { stateHolder.trips.value = it.trips }

        val handleError = io.reactivex.rxjava3.functions.Consumer<Throwable> {
            // The retry action reruns schedule with this call's timeout and callback; in this
            // method timeout is used only here.
            val failureRetryBlock = RetryLoadAction(this, timeout, successCallback)

            view.hideLoading()
            // Errors other than NoConnectionException and IOException get the schedule dialog,
            // whose secondary action shows the error message; connection and IO failures get the
            // other dialog, whose secondary action shows the load-error message. Both dialogs
            // offer the same retry.
            if (it !is NoConnectionException && it !is IOException) {
                prompts.showResourceDialogWithoutNeutral(
                    R.string.galre_tor_loader_prompt_message_schedule,
                    R.string.galre_tor_loader_card_name_schedule,
                    R.string.galre_tor_loader_accessibility_prompt,
                    failureRetryBlock,
                    R.string.galre_tor_loader_schedule,
                    ShowErrorMessageLambda(this),
                    false,
                    NoOpCallback,
                )
            } else {
                prompts.showResourceDialogWithoutNeutral(
                    R.string.galre_tor_loader_prompt_message,
                    R.string.galre_tor_loader_card_name,
                    R.string.galre_tor_loader_accessibility_prompt,
                    failureRetryBlock,
                    R.string.galre_tor_loader_schedule,
                    ShowLoadErrorLambda(this),
                    false,
                    NoOpAction,
                )
            }
        }

        // The nesting reads inside out: info, handleInfo, loadServiceDetails, storeServiceDetails,
        // searchTrips, and each stage starts only after the previous one succeeds.
        val tripsSingle = io.reactivex.rxjava3.internal.operators.single.SingleFlatMap(
            io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess(
                io.reactivex.rxjava3.internal.operators.single.SingleFlatMap(
                    io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess(dispatchedInfo, handleInfo),
                    loadServiceDetails
                ),
                storeServiceDetails
            ),
            searchTrips
        )
        // ConsumerSingleObserver passes the final SearchTripResult to storeTrips and any
        // unrecovered error to handleError; it is returned as the Disposable so the caller can
        // cancel the chain.
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(storeTrips, handleError)
        (tripsSingle as io.reactivex.rxjava3.core.Single<app.tripplanner.SearchTripResult>).subscribe(observer)
        return observer
    }
}
