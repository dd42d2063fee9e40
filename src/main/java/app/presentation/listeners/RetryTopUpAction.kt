/*
 * Retries a failed top-up by resubmitting payLorvaRio with the controller's current fields;
 * creditCard must be set, since the !! throws when it is null.
 */
package app.presentation.listeners

class RetryTopUpAction(private val controller: TopUpPayment) : () -> Unit {
    override fun invoke() {
        // Goes through subscribePayment, so the usual hooks and error handling apply again.
        controller.subscribePayment(
            controller.topUpPaymentUseCaseFactory.payLorvaRio(
                controller.lorvaRio.serialNumber,
                controller.amount,
                controller.creditCard!!,
                false,
                controller.retryOnFailure,
                controller.elmeLin,
                controller.useStoredValue
            )
        )
    }
}
