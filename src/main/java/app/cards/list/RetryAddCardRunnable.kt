package app.cards.list

/**
 * Retry of a failed card registration: registers the same serial number and CSC again.
 */
class RetryAddCardRunnable(
    private val presenter: CardListPresenter,
    private val cardSerialNumber: String,
    private val cardCsc: String?,
) : Runnable {
    override fun run() {
        presenter.addCard(cardSerialNumber, cardCsc)
    }
}
