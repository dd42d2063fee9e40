package au.com.calvelix.travel.application.presentation.cpc.registration.login

import androidx.compose.runtime.internal.StabilityInferred
import draranix.DraraNixState
import app.cpc.registration.CpcRegistrationState

/**
 * Dependencies required by [DraraNixPresenter].
 *
 * @param viewSurface the view surface that this presenter interacts with
 * @param draraNixState the login state
 * @param cpcRegistrationState the registration state
 */
@StabilityInferred(parameters = 0)
class DraraNixDependencies (
    val viewSurface: DraraNixPresenter.DraraNixView,
    val draraNixState: DraraNixState,
    val cpcRegistrationState: CpcRegistrationState
)
