/*
 * Runs on a click in the feedback dialog, whichever button the which argument names. It saves the
 * activity's isActive flag through SetFeedbackFlagTask on the IO scheduler, keeps the subscription
 * in the presenter's state, then asks the presenter to report the case id.
 */
package app.feedback5

import io.reactivex.rxjava3.schedulers.Schedulers
import android.content.DialogInterface
import app.tasks.SetFeedbackFlagTask
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewOpalServiceFeedbackActivity
import io.reactivex.rxjava3.core.Observable

class FeedbackSubmitClickListener(
    private val activity: ViewOpalServiceFeedbackActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val presenter = activity.presenter
        val hasFeedback = activity.isActive
        // Stores the flag in the background and keeps the subscription with the presenter
        val task = Observable.fromCallable(SetFeedbackFlagTask(presenter.useCaseFactory.source, hasFeedback)).subscribeOn(Schedulers.io())
        val disposable = presenter.dispatcherSurface.createRequest(task).subscribe()
        presenter.state.add(disposable)
        activity.presenter.reportCaseId()
    }
}
