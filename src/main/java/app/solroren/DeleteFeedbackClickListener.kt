package app.solroren

import android.content.DialogInterface
import app.tasks.FindFeedbackByIdTask
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.help.feedback.mode.SolroRenActivity

/**
 * Deletes the current feedback when the dialog button is clicked.
 */
class DeleteFeedbackClickListener(private val solroRenActivity: SolroRenActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val presenter = solroRenActivity.presenter
        val title: String = solroRenActivity.resources.getString(R.string.feedback_mode_cancel)
        // With no current feedback, nothing happens, not even finishing.
        presenter.feedback?.let {
            // The task is built from the feedback repository and the feedback id. Its subscription is held
            // in the presenter's disposables.
            val completable = io.reactivex.rxjava3.core.Observable.fromCallable(FindFeedbackByIdTask(presenter.mUseCaseFactory.source, it.id)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            presenter.disposables.add(presenter.mDispatcherSurface.createRequest(completable).subscribe())
            presenter.navigationSurface.showErrorCode(0, title)
        }
    }

}
