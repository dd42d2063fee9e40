/*
 * Reacts to an AppException by routing to the same sign in flow as SignInNavigator. The exception
 * itself is ignored, so every error takes that route.
 */
package app.cpc.cards

import app.cpc.registration.CpcRegistrationState
import app.error.AppException
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter

class SignInResultHandler(private val viewModel: CpcExistingCardsPresenter) : (AppException) -> Unit {
    override fun invoke(it: AppException) =
        viewModel.cpcRegistrationRouter.navigateForFlowType(CpcRegistrationState.RegistrationFlowType.SIGN_IN_FROM_ENTRY_POINT_VIA_SNSW)
}
