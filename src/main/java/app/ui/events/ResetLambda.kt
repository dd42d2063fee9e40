/*
 * Adapts the view model's verifyUser call into a no-argument callback.
 */
package app.ui.events

import app.journey.OnDemandUserVerifyViewModel

class ResetLambda(private val resetHandler: OnDemandUserVerifyViewModel) : () -> Unit {
    override fun invoke() {
        resetHandler.verifyUser()
    }
}
