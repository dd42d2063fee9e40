package app.cpc.cards

import app.cpc.registration.CpcRegistrationState.RegistrationFlowType
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter
import io.reactivex.rxjava3.functions.Consumer

/** The max-cards dialog's first choice: show where to get help, then leave the registration flow. */
class MaxCardsPositiveAction(private val presenter: CpcExistingCardsPresenter) : () -> Unit {
    override fun invoke() {
        presenter.navigationSurface.showMessage(presenter.resources.getString(R.string.error_message))
        presenter.cpcRegistrationRouter.activity.finish()
    }
}

/** The max-cards dialog's second choice: start the sign-in flow again. */
class MaxCardsNegativeAction(private val presenter: CpcExistingCardsPresenter) : () -> Unit {
    override fun invoke() {
        presenter.cpcRegistrationRouter.navigateForFlowType(RegistrationFlowType.SIGN_IN_FROM_ENTRY_POINT_VIA_SNSW)
    }
}

/** The max-cards dialog was dismissed: leave the card selection. */
class MaxCardsDismissAction(private val presenter: CpcExistingCardsPresenter) : () -> Unit {
    override fun invoke() {
        presenter.navigateBack()
    }
}

/** The generic link failure dialog's only choice: start the sign-in flow again. */
class SystemErrorPositiveAction(private val presenter: CpcExistingCardsPresenter) : () -> Unit {
    override fun invoke() {
        presenter.cpcRegistrationRouter.navigateForFlowType(RegistrationFlowType.SIGN_IN_FROM_ENTRY_POINT_VIA_SNSW)
    }
}

/** The card list could not be fetched again after a link error: reported as a link failure. */
fun onRequestDetailsIneligibleSubmitted(presenter: CpcExistingCardsPresenter): Consumer<Throwable> =
    Consumer {
        presenter.refreshTitle()
        presenter.showLinkFailure()
    }
