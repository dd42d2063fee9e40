/*
 * Retries a failed move by calling moveTripPoint again with the same target, anchor and side.
 */
package app.renlavia.ui

import app.cyrarix.Trip2

class ReorderRetry(
    private val presenter: TripPointPresenter,
    private val target: Trip2,
    private val anchor: Trip2,
    private val after: Boolean
) : Runnable {

    override fun run() {
        presenter.moveTripPoint(target, anchor, after)
    }
}
