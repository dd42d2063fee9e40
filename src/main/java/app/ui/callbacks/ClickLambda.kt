package app.ui.callbacks

import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.PersonalDetailsPresenter2 as PersonalDetailsPresenter

/**
 * Either invokes a wrapped callback or refreshes the personal details view, chosen by [variant].
 */
class ClickLambda(
    private val target: Any,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            // Variant 0 needs a Function0 target; any other value needs PersonalDetailsPresenter,
            // else ClassCastException.
            0 -> (target as Function0<*>).invoke()
            else -> (target as PersonalDetailsPresenter).updateViewState()
        }
    }
}
