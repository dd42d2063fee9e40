package Q1

import au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint.CpcRegistrationFlowPresenter

/**
 * Kind 0 dismisses through the presenter's registration router; any other kind runs [target] as an action.
 */
internal class DispatchLambda(private val target: Any, private val kind: Int) : () -> Unit {

    override fun invoke() {
        // target must match kind: a presenter for 0, otherwise a no-arg function, or the cast
        // throws.
        when (kind) {
            0 -> (target as CpcRegistrationFlowPresenter).cpcRegistrationRouter.dismissFragment()
            else -> (target as Function0<*>).invoke()
        }
    }
}
