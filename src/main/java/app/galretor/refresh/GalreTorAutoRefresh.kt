/*
 * Starts periodic background refresh of departure-board results and folds each stops update into
 * the shared state holder. schedule first checks a remote-config flag and that both ends of the
 * configured trip are set, and returns null if any check fails. It then cancels earlier timer
 * work, schedules a FetchAndRefineTask on the interactor's timerService, and subscribes to the
 * repository's stops subject through the dispatcher. Each delivered service list updates
 * infoResults and updateStatus, then calls successCallback, while errors only update the
 * connection flag. The returned Disposable ends the subscription; timer work is cleared by the
 * cancel at the start of the next schedule call.
 */
package app.galretor.refresh

import app.navigation.ActivityTaskDispatcher
import androidx.compose.runtime.internal.StabilityInferred
import app.di7.AppConfig
import au.com.calvelix.travel.application.domain.galretor.info.GalreTorInfoResults
import au.com.calvelix.travel.application.presentation.newtrip.common.searchTypeParameter
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import app.landedor.GalreTorInteractor as DepartureBoardInteractor
import app.landedor.FetchAndRefineTask
import app.landedor.FetchParams
import app.landedor.RefineResultsUseCase
import app.datetime.TimeFormatter
import app.error.NoConnectionException
import app.ui.AppComponents as DispatcherSurface
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class GalreTorAutoRefresh @Inject constructor(
    val galreTorState: GalreTorStateHolder,
    val infoUseCaseFactory: DepartureBoardInteractor,
    val dateUtils: TimeFormatter,
    val appConfig: AppConfig,
    dispatcherSurface: ActivityTaskDispatcher,
) : Scheduler {
    val dispatcher: DispatcherSurface = dispatcherSurface

    override fun schedule(timeout: Long, successCallback: () -> Unit): io.reactivex.rxjava3.disposables.Disposable? {

        // The flag is read as a string, and String.toBoolean is true only for "true" in any letter
        // case, so any other value disables refresh before the timer is touched.
        if (!appConfig.remoteConfig.getString("Departure Board Auto Refresh", true.toString()).toBoolean()) {
            return null
        }

        val config = galreTorState.config.value
        val start = config.fromLocation
        if (start == null) {
            return null
        }
        val toLocation = config.toLocation
        if (toLocation == null) {
            return null
        }


        // Clear existing refresh tasks
        infoUseCaseFactory.timerService.cancel()

        val searchType = searchTypeParameter(config.searchType)
        val travelModes = config.transportModes
        val requestDateTime = infoUseCaseFactory.resolveBaseDateTime()

        val refineTask = RefineResultsUseCase(searchType, toLocation.stopId)

        val fetchAndRefineTask = FetchAndRefineTask(FetchParams(
            requestDateTime,
            start,
            toLocation,
            travelModes,
            infoUseCaseFactory.galreTorRepository,
            infoUseCaseFactory.timerService,
            timeout,
            refineTask,
        ))
        infoUseCaseFactory.timerService.schedule(timeout, 15000L, fetchAndRefineTask::invoke)

        // Results come through the repository's stops subject, not from the scheduled task
        // directly; the subject is subscribed on the io scheduler and wrapped by
        // dispatcher.createRequest.
        return infoUseCaseFactory.galreTorRepository.galreTorStopsSubject
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .let(dispatcher::createRequest)
            .subscribe(io.reactivex.rxjava3.functions.Consumer<result.ResultWrapper<List<app.landedor.GalreTorInfo>>> { notification ->
                val result = notification.value
                // Each ResultWrapper holds a NotificationLite value that is either the service
                // list or an encoded error; an encoded error is not a stream error, so the
                // subscription stays alive.
                if (io.reactivex.rxjava3.internal.util.NotificationLite.isError(result)) {
                    val error = if (io.reactivex.rxjava3.internal.util.NotificationLite.isError(result)) {
                        io.reactivex.rxjava3.internal.util.NotificationLite.getError(result)
                    } else {
                        null
                    }
                    // Only NoConnectionException marks the board as disconnected; any other
                    // Throwable sets isConnected to true.
                    val isMaybeOutsideServiceHours = error is NoConnectionException
                    galreTorState.updateStatus.value = 
                        galreTorState.updateStatus.value.copy(
                            isConnected = isMaybeOutsideServiceHours.not()
                        )
                    
                }

                // A null value or an encoded error yields no services, so infoResults and
                // successCallback are left alone for that emission.
                val services = if (result != null && !io.reactivex.rxjava3.internal.util.NotificationLite.isError(result)) {
                    result
                } else {
                    null
                }

                if (services != null) {
                    galreTorState.infoResults.value = 
                        GalreTorInfoResults.withServices(
                            galreTorState.infoResults.value,
                            services as List<*>
                        )
                    

                    val localDateTime = TimeFormatter.nowInSydney()
                    galreTorState.updateStatus.value = 
                        GalreTorStateHolder.GalreTorUpdateStatus(
                            localDateTime,
                            true,
                            true
                        )
                    
                    successCallback.invoke()
                }
            }, io.reactivex.rxjava3.functions.Consumer<Throwable> { error ->
                val isMaybeOutsideServiceHours = error is NoConnectionException
                // A terminal stream error applies the same connection rule but ends this
                // subscription, so no later updates are seen until schedule runs again.
                galreTorState.updateStatus.value = 
                    galreTorState.updateStatus.value.copy(
                        isConnected = isMaybeOutsideServiceHours.not()
                    )
                
            })
    }
}
