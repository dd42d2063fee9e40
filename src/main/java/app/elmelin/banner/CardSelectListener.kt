package app.elmelin.banner

import app.ui.card.CardDetails

/**
 * Told which card a banner or row stands for when the user taps it.
 */
interface CardSelectListener {
    fun onCardSelected(cardDetails: CardDetails)
}
