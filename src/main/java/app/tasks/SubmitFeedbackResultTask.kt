package app.tasks

import app.remoteconfig3.FeedbackRepository
import au.com.calvelix.travel.application.domain.models.Feedback
import java.util.Optional
import java.util.concurrent.Callable

/**
 * A [Callable] task that creates a case for a [feedback] object through [feedbackRepository]
 * without a reCAPTCHA token.
 */
internal class SubmitFeedbackResultTask(
    val feedbackRepository: FeedbackRepository,
    val feedback: Feedback,
    val comment: String?,
    val category: String?,
) : Callable<Optional<*>> {

    override fun call(): Optional<*> {
        return Optional.ofNullable(feedbackRepository.createCase(feedback, comment, category))
    }
}
