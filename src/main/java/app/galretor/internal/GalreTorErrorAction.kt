package app.galretor.internal

import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorPresenter

/** Stops auto-refresh, announces a message for accessibility and disposes the refresh, or runs the given action. */
class GalreTorErrorAction(
    @JvmField val owner: Any,
    @JvmField val kind: Int,
) : () -> Unit {
    /**
     * kind 0 requires a GalreTorPresenter owner. Any other kind treats owner as a
     * no-argument function.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val presenter = owner as GalreTorPresenter
                // Auto-refresh stops before the announcement, and the refresh is disposed last.
                presenter.stopAutoRefresh()
                val message = presenter.resourcesSurface.getString(R.string.galre_tor_error_message)
                presenter.accessibilityComponent.announce(message)
                presenter.disposeRefresh()
            }
            else -> {
                (owner as () -> Unit).invoke()
            }
        }
    }
}
