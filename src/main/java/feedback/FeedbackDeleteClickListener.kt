/*
 * Deletes the case the feedback activity shows; the confirm and cancel listeners of the delete
 * dialog both reach it through deleteCase.
 */
package feedback

import android.content.DialogInterface
import app.tasks.SetFeedbackFlagTask
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewFeedbackActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Confirm button of the delete-case dialog: stores the dialog flag, then hands the case id back
 * for deletion.
 */
class FeedbackDeleteClickListener(
    private val activity: ViewFeedbackActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        deleteCase(activity)
    }

    companion object {
        @JvmStatic
        fun deleteCase(activity: ViewFeedbackActivity) {
            val presenter = activity.presenter
            // activity.isActive is read at this moment, so the checkbox state when the dialog is
            // confirmed or cancelled is the flag stored; subscribeOn puts the write on the io
            // scheduler.
            val task = Observable.fromCallable(SetFeedbackFlagTask(presenter.repository.source, activity.isActive))
                .subscribeOn(Schedulers.io())
            // The subscription is kept in the presenter's disposables, so disposing that set also
            // disposes the write.
            presenter.disposables.add(presenter.dispatcher.createRequest(task).subscribe())
            presenter.view.finishWithDeleteResult(presenter.feedback.id)
        }
    }
}
