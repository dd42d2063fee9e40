/*
 * Ignores the received value and runs the presenter's successPaymentAction each time a value is
 * accepted.
 */
package app.presentation.listeners

import app.functions.Consumer2

class TopUpErrorConsumer2<T>(private val presenter: TopUpPayment) : Consumer2<T> {
    override fun accept(value: T) {
        presenter.successPaymentAction.run()
    }
}
