/*
 * Runs one of two deferred UI actions picked by id.
 */
package app.ui.widget

import app.functional.getChildViews
import app.functional.show
import au.com.calvelix.travel.application.presentation.common.widget.HideableChildrenLinearLayout
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsPresenter

class ViewUpdateRunnable(private val target: Any, private val id: Int) : Runnable {
    override fun run() {
        when (id) {
            // Id 0 shows every child of the layout again.
            0 -> (target as HideableChildrenLinearLayout).getChildViews().forEach {
                it.show()
            }
            else -> (target as FeedbackDetailsPresenter).view.finishAfterDelay(1500L)
        }
    }
}
