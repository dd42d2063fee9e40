/*
 * A Runnable that, when run, tells the presenter's view to notify an accessibility change.
 */
package feedbackcontact

import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactPresenter

class ContactScreenRunnable(private val screen: FeedbackContactPresenter) : Runnable {
    override fun run() {
        screen.view.notifyAccessibilityChange()
    }
}
