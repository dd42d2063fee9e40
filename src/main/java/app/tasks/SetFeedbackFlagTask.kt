package app.tasks

import app.remoteconfig3.FeedbackRepository
import java.util.concurrent.Callable

/**
 * Stores whether the submitted-feedback deletion dialog should still be shown.
 */
class SetFeedbackFlagTask(
    private val repository: FeedbackRepository,
    private val flag: Boolean,
) : Callable<Boolean> {
    override fun call(): Boolean {
        repository.setFeedbackSynced(flag)
        return flag
    }
}
