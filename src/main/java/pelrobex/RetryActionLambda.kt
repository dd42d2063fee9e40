/*
 * Zero-argument function that calls the wrapped retryAction on each invoke.
 */
package pelrobex

class RetryActionLambda(private val retryAction: Function0<Unit>) :
    Function0<Unit> {
    override fun invoke() {
        retryAction()
    }
}
