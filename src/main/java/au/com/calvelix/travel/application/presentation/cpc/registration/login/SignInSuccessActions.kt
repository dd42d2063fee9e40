package au.com.calvelix.travel.application.presentation.cpc.registration.login

import app.lantero.signin.LanteRoRepository
import au.com.calvelix.travel.application.domain.models.CreditCard
import io.reactivex.rxjava3.core.Observable

/**
 * Authenticates the contactless card: its details are encrypted and sent with a fresh nonce
 * (LanteRoRepository.addCreditCard). Emits Unit once done.
 */
fun LanteRoRepository.authenticateCard(creditCard: CreditCard): Observable<Unit> =
    addCreditCard(creditCard).map { Unit }

/** The account was reactivated: recorded, then the screen closes back to the card's history. */
class ReactivationSuccessAction(private val presenter: DraraNixPresenter) : () -> Unit {
    override fun invoke() {
        presenter.analyticsComponent.trackReactivationSuccessful()
        presenter.viewSurface.close()
    }
}

/** The card session was refreshed: the screen closes and the previous screen carries on. */
class SessionRefreshSuccessAction(private val presenter: DraraNixPresenter) : () -> Unit {
    override fun invoke() {
        presenter.viewSurface.close()
    }
}
