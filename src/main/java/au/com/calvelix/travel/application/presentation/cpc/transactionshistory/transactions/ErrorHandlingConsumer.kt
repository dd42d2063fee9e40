/*
 * Rx error handler for loading transactions that puts the presenter into its error state, records
 * the error in shared state and sets up the banner's retry. If a WrappedException appears in the
 * cause chain or in the suppressed exceptions, it is stored instead of the raw throwable. A
 * NoConnectionException is also reported to the listener.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions

import app.error.NoConnectionException
import app.errors.WrappedException
import app.functional.ThrowableUtils
import io.reactivex.rxjava3.functions.Consumer

class ErrorHandlingConsumer(
    private val presenter: CpcTransactionListPresenter
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        val view = presenter.view
        presenter.showErrorState()
        val hasWrappedException = throwable.findCause<WrappedException>() != null ||
            throwable.suppressedExceptions.any { it.findCause<WrappedException>() != null }
        presenter.state.cpcError = if(hasWrappedException)
            ThrowableUtils.findCausesOfType(throwable, listOf(WrappedException::class.java))?.first()
        else throwable

        val hasNoConnectionException = throwable.findCause<NoConnectionException>() != null ||
            throwable.suppressedExceptions.any { it.findCause<NoConnectionException>() != null }
        // Without a connection failure, the banner's retry just reloads. With one, the listener is
        // told and the banner listener is set instead.
        if (!hasNoConnectionException) {
            presenter.bannerComponent.setOnRetry(presenter::loadTransactions)
            return
        }

        val noConnectionException = throwable.findCause<NoConnectionException>() ?:
            throwable.suppressedExceptions.firstNotNullOfOrNull { it.findCause<NoConnectionException>() }

        // This is non-null because the check above searched the same places and found one.
        presenter.listener.onError(noConnectionException!!)
        presenter.bannerComponent.setListener(presenter::loadTransactions)
    }
}

/** Walks the cause chain, starting with this throwable, and returns the first [T] in it. */
private inline fun <reified T : Throwable> Throwable.findCause(): T? {
    var cause: Throwable? = this
    while (cause != null) {
        if (cause is T) return cause
        cause = cause.cause
    }
    return null
}
