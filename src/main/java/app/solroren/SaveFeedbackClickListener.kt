/*
 * On a dialog click, takes the navigator's last-location feedback, makes it the presenter's
 * current feedback, resolves its image attachment, stamps the save date, then starts the save
 * request and shows a title. A null feedback still clears the presenter's feedback but nothing is
 * saved.
 */
package app.solroren

import android.content.DialogInterface
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.help.feedback.mode.SolroRenActivity
import java.util.Date

/**
 * Saves the current feedback when the dialog button is clicked.
 */
class SaveFeedbackClickListener(private val solroRenActivity: SolroRenActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, id: Int) {
        val presenter = solroRenActivity.presenter
        val title: String = solroRenActivity.resources.getString(R.string.feedback_mode_saved_follow_ups)
        val feedback = presenter.mFeedbackNavigator.getLastLocation()
        presenter.feedback = feedback
        if (feedback != null) {
            val fileStore = presenter.fileStore
            val pendingPath = feedback.tempFilePath
            if (!pendingPath.isNullOrEmpty()) {
                // The pending attachment replaces the current one, whose file is removed if it differs
                val currentPath = feedback.imageFilePath
                if (currentPath != null && currentPath != feedback.tempFilePath) {
                    fileStore.setTag(currentPath)
                }
                feedback.imageFilePath = feedback.tempFilePath
                feedback.tempFilePath = null
            } else {
                val currentPath = feedback.imageFilePath
                // With no pending attachment, any current image is tagged in the file store and
                // detached from the feedback.
                if (currentPath != null) {
                    fileStore.setTag(currentPath)
                    feedback.imageFilePath = null
                }
            }
            // The date is set before the save request is built so the saved feedback carries it.
            feedback.lastSavedDate = Date()
            val completable = presenter.mUseCaseFactory.saveFeedback(feedback)
            presenter.disposables.add(presenter.mDispatcherSurface.createRequest(completable).subscribe())
            presenter.navigationSurface.showTitle(title)
        }
    }

}
