package app.feedback5

import Ic.a_2
import android.content.DialogInterface
import app.tasks.SetFeedbackFlagTask
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewOpalServiceFeedbackActivity
import rc.g

class FeedbackSubmitClickListener(
    private val activity: ViewOpalServiceFeedbackActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val presenter = activity.presenter()
        // This is read when the button is clicked, so the latest checkbox state is the one saved.
        val hasFeedback = activity.hasFeedback
        // Stores the flag in the background and keeps the subscription with the presenter
        val task = g.i(SetFeedbackFlagTask(presenter.settings.repository, hasFeedback)).o(a_2.b)
        val disposable = presenter.transformer.compose(task).l()
        presenter.disposables.c(disposable)
        // The presenter is told the dialog closed only after the save is scheduled.
        activity.presenter().onDialogClosed()
    }
}
