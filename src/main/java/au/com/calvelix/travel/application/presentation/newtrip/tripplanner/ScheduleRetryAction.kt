/*
 * When invoked, asks the processor to load later from the stored time, passing on both result
 * callbacks.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner

import org.joda.time.DateTime

class ScheduleRetryAction(
    val processor: TripPlannerPresenter2,
    val onSuccess: () -> Unit,
    val onError: () -> Unit,
    val dateTime: DateTime
) : () -> Unit {
    override fun invoke() {
        processor.loadLater(dateTime, onSuccess, onError)
    }
}
