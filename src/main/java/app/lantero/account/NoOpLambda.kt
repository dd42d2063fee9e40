/*
 * Supplies a shared error callback that accepts an AppException and does nothing.
 */
package app.lantero.account

import app.error.AppException

object NoOpLambda : (AppException) -> Unit {
    // Ignores the error.
    override fun invoke(it: AppException) {
    }
}
