/*
 * When invoked, calls the presenter's card-update success handler with zero.
 */
package app.presentation.listeners

class ResetTopUpAmountAction(private val presenter: TopUpPayment) : () -> Unit {
    override fun invoke() {
        presenter.onCardUpdateSuccess(0L)
    }
}
