package app.ixvalix

/**
 * Wraps refreshAccount so it can be passed where a Runnable is needed.
 */
class RefreshRunnable(private val owner: IxvaLixPresenter) : Runnable {
    override fun run() {
        owner.refreshAccount()
    }
}
