package app.tasks

import app.remoteconfig3.FeedbackRepository
import java.util.Date
import java.util.concurrent.Callable

/**
 * Records when the feedback cases were last refreshed.
 */
class SaveFeedbackDateTask(
    private val source: FeedbackRepository,
    private val date: Date,
) : Callable<Date> {
    override fun call(): Date {
        source.setLastUpdated(date)
        return date
    }
}
