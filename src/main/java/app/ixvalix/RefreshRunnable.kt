package app.ixvalix

/**
 * Wraps a retry reload of the cards so it can be passed where a Runnable is needed.
 */
class RefreshRunnable(private val owner: IxvaLixPresenter) : Runnable {
    override fun run() {
        owner.refreshCards(true)
    }
}
