/*
 * Requests departure board services later than a given time for the configured stops and transport
 * modes. The request runs on Schedulers.io() through dispatcher.createSession. The list goes to
 * GalreTorResultsConsumer and any failure to LoadLaterErrorConsumer. Both consumers receive this
 * object and read its public fields, so those fields are their shared surface. A failure builds a
 * LoadLaterRetryAction that calls loadLaterResults again with the same arguments.
 */
package app.galretor.lambdas

import app.datetime.TimeFormatter
import app.galretor.internal.GalreTorErrorAction
import app.galretor.internal.ListUpdateAction
import app.galretor.internal.ResetTimerAction
import app.landedor.GalreTorInfo
import app.landedor.GalreTorInteractor
import app.landedor.GalreTorLoadMore
import app.landedor.RefineResultsUseCase
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.ui.AppComponents as DispatcherSurface
import app.ui.ResourceProvider as ResourcesSurface
import au.com.calvelix.travel.application.presentation.newtrip.common.getBusRouteName
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorPresenter
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import org.joda.time.DateTime
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.analytics3.PromptPresenter as PromptsComponent

/**
 * Loads later departure board results and reports the outcome through the
 * [GalreTorPresenter.View], prompts and accessibility announcements.
 */
class GalreTorLoadLater @Inject constructor(
    val viewSurface: GalreTorPresenter.View,
    galreTorStateHolder: GalreTorStateHolder,
    val dateUtils: TimeFormatter,
    dispatcherSurface: ActivityTaskDispatcher,
    promptsComponent: PromptsComponent,
    accessibilityComponent: AccessibilityAnnouncer,
    resourcesSurface: AndroidResourceProvider,
    val galreTorInfoUseCaseFactory: GalreTorInteractor,
) {
    /**
     * These are public because the result, error and retry classes reach the state holder,
     * prompts, accessibility announcer, resources and view through this object.
     */
    val stateHolder: GalreTorStateHolder = galreTorStateHolder
    val dispatcher: ActivityTaskDispatcher = dispatcherSurface
    val prompts: PromptPresenter = promptsComponent
    val accessibility: AccessibilityAnnouncer = accessibilityComponent
    val resources: AndroidResourceProvider = resourcesSurface

    /**
     * The board's interactor, whose repository counts how often the service details hint was shown.
     */
    val hintProvider: GalreTorInteractor get() = galreTorInfoUseCaseFactory

    /**
     * Returns the subscribed observer so the caller can dispose it. Returns null, with no side
     * effects, when the from stop, to stop or transport modes are missing. The caller's
     * hideLoading reaches both consumers, but its showLoading reaches only the error path, for use
     * on retry.
     */
    fun loadLaterResults(
        lastResultDateTime: DateTime,
        hideLoading: () -> Unit,
        showLoading: () -> Unit,
        beforeLoadLaterAction: GalreTorErrorAction,
        afterLoadLaterAction: ResetTimerAction,
        newlyAddedResultsAction: ListUpdateAction,
    ): io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<List<GalreTorInfo>>? {
        val config = stateHolder.config.value
        val fromStop = config.fromLocation ?: return null
        val toStop = config.toLocation ?: return null
        val transportModes = config.transportModes

        if (transportModes.isEmpty()) {
            return null
        }

        // Runs only after every check passes, so a null return means this action was never run.
        beforeLoadLaterAction()

        // Read once, when the request is built, and given to GalreTorLoadMore as its existing
        // items.
        val existingResults = stateHolder.infoResults.value.services
        // The request runs on Schedulers.io() and is wrapped by dispatcher.createSession before anything
        // subscribes.
        val observable = io.reactivex.rxjava3.core.Single.fromCallable(
            GalreTorLoadMore(
                lastResultDateTime = lastResultDateTime,
                existingItems = existingResults,
                galreTorRepository = galreTorInfoUseCaseFactory.galreTorRepository,
                from = fromStop,
                to = toStop,
                transportModes = transportModes,
                refineResultsUseCase = RefineResultsUseCase(
                    additionalTextFilter = getBusRouteName(config.searchType),
                    to = toStop.stopId,
                ),
            )
        ).subscribeOn(Schedulers.io())
            .let { source -> dispatcher.createSession(source) }

        // The success consumer's showLoading slot receives afterLoadLaterAction. So after new
        // results arrive, it runs the same action the error path runs last.
        val onSuccess = GalreTorResultsConsumer<List<GalreTorInfo>>(
            helper = this,
            hideLoading = hideLoading,
            showLoading = afterLoadLaterAction,
            onNewResults = newlyAddedResultsAction,
        )
        val onError = LoadLaterErrorConsumer<Throwable>(
            beforeLoadLaterAction = beforeLoadLaterAction,
            afterLoadLaterAction = afterLoadLaterAction,
            newlyAddedResultsAction = newlyAddedResultsAction,
            helper = this,
            hideLoading = hideLoading,
            showLoading = showLoading,
            lastResultDateTime = lastResultDateTime,
        )

        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(onSuccess, onError)
        // Subscribing starts the callable on an io thread. The observer is returned at once,
        // before any result arrives.
        observable.subscribe(observer)
        return observer
    }
}
