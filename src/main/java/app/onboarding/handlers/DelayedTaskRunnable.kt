package app.onboarding.handlers

import app.topup.card.CardTopUpViewModel
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationCardDetailsPresenter

// type selects which kind of target the runnable acts on
class DelayedTaskRunnable(
    val target: Any,
    val type: Int
) : Runnable {

    /**
     * type 0 needs a RegistrationCardDetailsPresenter, 1 a CardTopUpViewModel; a mismatch throws
     * ClassCastException.
     */
    override fun run() {
        when (type) {
            0 -> (target as RegistrationCardDetailsPresenter).submitCardDetails()
            1 -> (target as CardTopUpViewModel).submitPayment()
        }
    }
}
