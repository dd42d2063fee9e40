package app.galretor.internal

import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.OptionsPresenter
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorPresenter

/** Restarts the refresh timer, hides the card or runs the given action, depending on [kind]. */
class ResetTimerAction(
    @JvmField val owner: Any,
    @JvmField val kind: Int,
) : () -> Unit {
    /**
     * kind 0 expects a GalreTorPresenter, 1 an OptionsPresenter, and anything else a
     * function. A wrong pairing throws ClassCastException.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val presenter = owner as GalreTorPresenter
                // The current refresh is disposed before scheduling 15000L, so the timer restarts.
                presenter.disposeRefresh()
                presenter.scheduleRefresh(15000L)
            }
            1 -> (owner as OptionsPresenter).viewSurface.hideCard()
            else -> {
                (owner as () -> Unit).invoke()
            }
        }
    }
}
