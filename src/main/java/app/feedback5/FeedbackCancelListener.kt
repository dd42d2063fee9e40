/*
 * Runs when the feedback dialog is cancelled. It saves the activity's isActive flag through
 * SetFeedbackFlagTask on the IO scheduler, keeps the resulting subscription in the presenter's
 * state, then asks the presenter to report the case id.
 */
package app.feedback5

import io.reactivex.rxjava3.schedulers.Schedulers
import android.content.DialogInterface
import app.tasks.SetFeedbackFlagTask
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewOpalServiceFeedbackActivity
import io.reactivex.rxjava3.core.Observable

class FeedbackCancelListener(
    private val activity: ViewOpalServiceFeedbackActivity
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        val presenter = activity.presenter
        val hasFeedback = activity.isActive
        // Stores the flag in the background and keeps the subscription with the presenter
        val task = Observable.fromCallable(SetFeedbackFlagTask(presenter.useCaseFactory.source, hasFeedback)).subscribeOn(Schedulers.io())
        val disposable = presenter.dispatcherSurface.createRequest(task).subscribe()
        presenter.state.add(disposable)
        activity.presenter.reportCaseId()
    }
}
