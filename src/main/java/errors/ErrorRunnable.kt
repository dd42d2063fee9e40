package errors

import au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.ReorderOpalCardsPresenter

/**
 * Retry action handed to the error reporter with a failure; kind 1 saves the reordered cards of
 * a [ReorderOpalCardsPresenter] again.
 */
class ErrorRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as ReorderOpalCardsPresenter).saveReorderedCards()
        }
    }
}
