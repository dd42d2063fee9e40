package app.feedback5

import Ic.a_2
import android.content.DialogInterface
import app.tasks.SetFeedbackFlagTask
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewOpalServiceFeedbackActivity
import rc.g

class FeedbackCancelListener(
    private val activity: ViewOpalServiceFeedbackActivity
) : DialogInterface.OnCancelListener {
    /**
     * Cancelling saves the flag just as confirming does, so the choice is stored either way.
     */
    override fun onCancel(dialog: DialogInterface) {
        val presenter = activity.presenter()
        // This is read at cancel time, so the latest checkbox state is the one saved.
        val hasFeedback = activity.hasFeedback
        // Stores the flag in the background and keeps the subscription with the presenter
        val task = g.i(SetFeedbackFlagTask(presenter.settings.repository, hasFeedback)).o(a_2.b)
        val disposable = presenter.transformer.compose(task).l()
        presenter.disposables.c(disposable)
        activity.presenter().onDialogClosed()
    }
}
