/*
 * Runs one of three deferred actions chosen by `kind`. Kind 0 calls `target` as a no-argument
 * function. Kind 1 checks a ToggleControl and passes true to its change callback. Any other value
 * shows a feedback topic view's empty state.
 */
package app.presentation.listeners

import au.com.calvelix.travel.application.presentation.help.feedback.topic.FeedbackTopicPresenter
import toggle.ToggleControl

class CallbackRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as () -> Unit).invoke()
            1 -> (target as ToggleControl).apply {
                checked = true
                onCheckedChange(this, true)
            }
            else -> (target as FeedbackTopicPresenter.FeedbackTopicView).showEmptyState()
        }
    }
}
