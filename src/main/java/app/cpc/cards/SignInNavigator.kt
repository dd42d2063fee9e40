/*
 * Sends the user into the sign in flow that starts from an entry point via SNSW, using the same
 * flow type as SignInResultHandler.
 */
package app.cpc.cards

import app.cpc.registration.CpcRegistrationState
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter

class SignInNavigator(private val viewModel: CpcExistingCardsPresenter) : () -> Unit {
    override fun invoke() =
        viewModel.cpcRegistrationRouter.navigateForFlowType(CpcRegistrationState.RegistrationFlowType.SIGN_IN_FROM_ENTRY_POINT_VIA_SNSW)
}
