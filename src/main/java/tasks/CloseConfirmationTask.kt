package tasks

import au.com.calvelix.travel.application.presentation.notification.confirmation.ConfirmationPresenter

/**
 * Posted with a delay by the notification confirmation screen: closes it with an OK result once the
 * success message had time to show.
 */
class CloseConfirmationTask(private val presenter: ConfirmationPresenter) : Runnable {
    override fun run() {
        presenter.viewSurface.finishWithResult()
    }
}
