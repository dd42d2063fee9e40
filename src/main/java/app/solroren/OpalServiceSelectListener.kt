package app.solroren

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.help.feedback.mode.SolroRenActivity

/**
 * Sets the mode of the current feedback to "Opal Service" when the dialog button is clicked.
 */
class OpalServiceSelectListener(private val solroRenActivity: SolroRenActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, id: Int) {
        val presenter = solroRenActivity.presenter
        // The mode is set only when there is a current feedback. Analytics and navigation run
        // either way.
        presenter.feedback?.let {
            it.mode = "Opal Service"
            presenter.mFeedbackNavigator.setLastLocation(it)
        }
        presenter.analyticsComponent.trackOpalServiceSelected()
        val message: String = presenter.resources.getString(R.string.opal_service_select_message)
        presenter.view.showOpalService(message)
    }

}
