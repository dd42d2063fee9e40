/*
 * Handles a reimbursement submit: it hides the keyboard, records the login state, then picks a
 * stream. A logged-out user or an Unregistered list mode each get an error; otherwise account,
 * activity and travel-token loads are zipped into a profile by CpcProfileBuilder. The stream goes
 * through the presenter's dispatcher, and the built profile or error goes to the matching
 * consumer.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig
import cpc.CpcRepository
import io.reactivex.rxjava3.core.Observable
import signin.CpcProfileBuilder
import app.lantero.signin.LoadAccountCallable
import app.lantero.signin.LoadCpcActivitiesCallable
import app.lantero.signin.LoadTravelTokensCallable

class ReimbursementSubmitAction(
    private val presenter: ReimbursementReasonPresenter
) : Function0<Unit> {
    override fun invoke() {
        presenter.viewSurface.hideKeyboard()
        val useCaseFactory = presenter.cpcUseCaseFactory
        val isLoggedIn = CpcRepository.Companion.isLoggedIn(useCaseFactory.accountSession)
        presenter.loginStateSurface.setLoggedIn(isLoggedIn)
        // Login is checked first, so a logged-out user whose list is in Unregistered mode gets the
        // not-logged-in error.
        val result = when {
            !CpcRepository.Companion.isLoggedIn(useCaseFactory.accountSession) -> Observable.error(RuntimeException("User is not logged in to Transport Connect"))
            presenter.transactionListConfig.mode is CpcTransactionListConfig.TransactionListMode.Unregistered -> {
                Observable.error(RuntimeException("User is logged in but is trying to reimburse from a newly added CTP card"))
            }
            else -> {
                // Each part is loaded on the same scheduler, then the three results are zipped together
                val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
                // zip emits once all three callables have produced a value; if any of them throws,
                // the zipped stream errors and ProfileErrorConsumer receives it.
                Observable.zip(
                    Observable.fromCallable(LoadAccountCallable(useCaseFactory)).subscribeOn(scheduler),
                    Observable.fromCallable(LoadCpcActivitiesCallable(useCaseFactory)).subscribeOn(scheduler),
                    Observable.fromCallable(LoadTravelTokensCallable(useCaseFactory)).subscribeOn(scheduler),
                    CpcProfileBuilder
                )
            }
        }
        presenter.dispatcherSurface.dispatch(result)
            .subscribe(
                ProfileLoadConsumer(presenter),
                ProfileErrorConsumer(presenter)
            )
    }
}
