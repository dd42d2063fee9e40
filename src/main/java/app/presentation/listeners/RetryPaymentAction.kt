/*
 * Retries a failed top-up by rerunning the whole payment chain through startPayment, so
 * prePaymentAction runs again.
 */
package app.presentation.listeners

class RetryPaymentAction(private val controller: TopUpPayment) : () -> Unit {
    override fun invoke() {
        controller.startPayment()
    }
}
