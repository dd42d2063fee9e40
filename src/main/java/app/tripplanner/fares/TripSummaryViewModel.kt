/*
 * Holds event streams for fare requests, loading and errors. Each flow has no replay and a
 * one-slot buffer that drops the oldest value, so tryEmit never fails, a slow collector sees only
 * the newest pending event, and events sent with no subscriber are lost.
 */
package app.tripplanner.fares

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.joda.time.DateTime

class TripSummaryViewModel @Inject constructor() : ViewModel() {

    var initialLoad = true
    val fareRequests = MutableSharedFlow<Any>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val fareRequestsFlow = fareRequests.asSharedFlow()
    val loadingEvents = MutableSharedFlow<Any>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val loadingEventsFlow = loadingEvents.asSharedFlow()
    val errorEvents = MutableSharedFlow<Any>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val errorEventsFlow = errorEvents.asSharedFlow()

    /**
     * Pairs a date with the callbacks that show and hide its loading state.
     */
    class DateLoadingCallbacks(
        val dateTime: DateTime,
        val hideLoading: () -> Unit,
        val showLoading: () -> Unit
    )
}
