package callbacks

import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.OptionsPresenter

/**
 * Runs a presenter action picked by [kind]: 1 runs the card options' hide-card action (the hide
 * confirmation's positive button).
 */
class PresenterCallback(private val presenter: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (presenter as OptionsPresenter).hideCardAction()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
