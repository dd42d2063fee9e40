/*
 * Maps a click on one of the activity's eight cells to a transport mode by comparing the view's id
 * with each cell root's id. Seven cells pass a fixed mode name to the presenter's selectMode; the
 * sixth instead opens the Opal service selection, passing the feedback's current mode, which may
 * be null. A view matching no cell is ignored.
 */
package app.solroren

import android.view.View
import au.com.calvelix.travel.application.presentation.help.feedback.mode.SolroRenActivity

class TransportModeClickListener(private val solroRenActivity: SolroRenActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val binding = solroRenActivity.binding

        when (view.id) {
            binding.firstCell.rootLayout.id -> solroRenActivity.presenter.selectMode("Bus")
            binding.secondCell.rootLayout.id -> solroRenActivity.presenter.selectMode("Ferry")
            binding.thirdCell.rootLayout.id -> solroRenActivity.presenter.selectMode("Light Rail")
            binding.fourthCell.rootLayout.id -> solroRenActivity.presenter.selectMode("Metro")
            binding.fifthCell.rootLayout.id -> solroRenActivity.presenter.selectMode("On Demand")
            binding.sixthCell.rootLayout.id -> {
                val presenter = solroRenActivity.presenter
                presenter.view.showOpalServiceSelection(presenter.feedback?.mode)
            }
            binding.seventhCell.rootLayout.id -> solroRenActivity.presenter.selectMode("Regional Train")
            binding.eighthCell.rootLayout.id -> solroRenActivity.presenter.selectMode("Train")
        }
    }

}
