package app.solroren

import au.com.calvelix.travel.application.presentation.help.feedback.mode.SolroRenPresenter

/**
 * A runnable which, when run, will apply the given [mode] on the presenter.
 */
class ModeSelectionRunnable(private val presenter: SolroRenPresenter, private val mode: String) : Runnable {

    /**
     * Applies the mode captured at construction, whenever this is run.
     */
    override fun run() {
        presenter.onModeSelected(mode)
    }

}
