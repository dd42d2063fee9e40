/*
 * Error handler that accepts an AppException and ignores it.
 */
package app.lantero.di

import app.error.AppException

object NoOpConsumer : Function1<AppException, Unit> {
    override fun invoke(error: AppException) {
    }
}
