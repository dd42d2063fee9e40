package app.tasks

import au.com.calvelix.travel.application.domain.models.Feedback
import app.remoteconfig3.FeedbackRepository
import java.util.Optional
import java.util.concurrent.Callable

/**
 * A [Callable] task that creates a case for a [feedback] object through [feedbackRepository].
 */
internal class SubmitFeedbackTask(
    val token: String,
    val feedbackRepository: FeedbackRepository,
    val feedback: Feedback,
    val comment: String?,
    val category: String?,
) : Callable<Optional<*>> {

    /**
     * @return the result of [FeedbackRepository.createCaseForMode], empty if it is null
     */
    override fun call(): Optional<*> {
        // ofNullable turns a null result from createCaseForMode into an empty Optional, so callers
        // check presence instead of null; the wildcard accepts any result type.
        return Optional.ofNullable(
            feedbackRepository.createCaseForMode(
                token,
                feedback,
                comment,
                category
            )
        )
    }
}
