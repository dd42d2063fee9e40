package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds

/**
 * Something on the transfer-funds screens that refreshes itself when asked. A posted
 * [app.presentation.listeners.ViewActionRunnable] of kind 1 calls [update] through the listener.
 */
interface TransferFundsController {
    fun update()

    /**
     * Listener that forwards to the controller enclosing it.
     */
    class TransferFundsListener(val controller: TransferFundsController)
}
