/*
 * Charges the presenter's stored credit card for its top-up amount and hands the payment to
 * subscribePayment. A credit card must already be set, or the `!!` throws NullPointerException.
 */
package app.presentation.listeners

class ConfirmTopUpAction(private val presenter: TopUpPayment) : () -> Unit {
    override fun invoke() {
        val serialNumber = presenter.lorvaRio.serialNumber
        presenter.subscribePayment(
            presenter.topUpPaymentUseCaseFactory.chargeCreditCard(
                serialNumber,
                presenter.amount,
                presenter.creditCard!!,
                false,
                presenter.retryOnFailure,
                presenter.elmeLin,
                presenter.useStoredValue
            )
        )
    }
}
