/*
 * Handles the EditElmeLinContract result: on RESULT_OK it refreshes the card container, first
 * showing a message when isTurnOff is false.
 */
package app.cardscreen

import android.app.Activity
import androidx.activity.result.ActivityResultCallback

class TopUpResultHandler(private val fragment: LorvaRioDetailsFragment): ActivityResultCallback<EditElmeLinContract.Result>{

    override fun onActivityResult(result: EditElmeLinContract.Result) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Both a null isTurnOff (no result intent) and true skip the message.
            if (result.isTurnOff == false) {
                // string resource id of the message to show
                fragment.binding!!.actionButtonsView.presenter.promptsComponent.showMessage(fragment.getString(R.string.top_up_result_message))
            }
            fragment.refreshOpalContainer()
        }
    }
}
