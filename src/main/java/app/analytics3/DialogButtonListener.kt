/*
 * Handles a dialog button click in one of two ways, chosen by type. A type of 0 runs target as a
 * lambda. Any other value casts target to the feedback image overlay activity. It then passes the
 * pending temp path to the file store when that path differs from the image path, clears it, hands
 * the model to the navigator, and finishes the activity with an OK result. A target of the wrong
 * kind for its type fails with a ClassCastException.
 */
package app.analytics3

import android.app.Activity
import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.help.feedback.viewimage.FeedbackViewImageOverlayActivity

class DialogButtonListener(val target: Any, val type: Int): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> (target as () -> Unit).invoke()
            else -> {
                val activity = target as FeedbackViewImageOverlayActivity
                val presenter = activity.presenter

                val model = presenter.image
                // Deletes the pending image file only when one exists and differs from the current one.
                if (model.tempFilePath != null) when (model.tempFilePath) {
                    model.imageFilePath -> Unit
                    else -> presenter.fileStore.setTag(model.tempFilePath)
                }
                // Cleared whether or not it matched, so the model handed to the navigator never
                // carries a pending path.
                model.tempFilePath = null
                presenter.navigator.setLastLocation(model)
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}
