package app.tasks

import app.database.TripRepository
import app.remoteconfig3.FeedbackRepository
import au.com.calvelix.travel.application.domain.models.Feedback
import java.util.Optional
import java.util.UUID
import java.util.concurrent.Callable

/**
 * Removes the stored feedback case with [id] in the background and returns the removed case (empty
 * when there was none), so it can be saved again to undo the deletion.
 */
class FindFeedbackByIdTask(
    private val remove: (UUID) -> Feedback?,
    private val id: UUID
) : Callable<Optional<Feedback>> {

    constructor(source: FeedbackRepository, id: UUID) : this({ source.findFeedbackCase(it) }, id)

    constructor(dao: TripRepository, id: UUID) : this({ dao.delete(it) }, id)

    override fun call(): Optional<Feedback> = Optional.ofNullable(remove(id))
}
