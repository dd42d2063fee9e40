package app.ui.callbacks

import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.PersonalDetailsPresenter2 as PersonalDetailsPresenter

/**
 * Either invokes a wrapped callback or closes the personal details screen, chosen by [variant].
 */
class RetryLambda(
    private val target: Any,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            // Variant 0 needs a Function0 target and discards its result; any other variant needs
            // the presenter.
            0 -> (target as Function0<*>).invoke()
            else -> (target as PersonalDetailsPresenter).apply {
                analytics.logRegistrationCancel()
                cpcRegistrationRouter.activity.finish()
            }
        }
    }
}
