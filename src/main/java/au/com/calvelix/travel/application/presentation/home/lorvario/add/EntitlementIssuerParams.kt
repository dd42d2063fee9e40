package au.com.calvelix.travel.application.presentation.home.lorvario.add

import au.com.calvelix.travel.application.domain.models.LorvaRioInput

/**
 * Parameter holder for [EntitlementIssuerPresenter].
 */
class EntitlementIssuerParams(
    val viewSurface: EntitlementIssuerPresenter.EntitlementIssuerView,
    val cardInput: LorvaRioInput,
    val isFromHome: Boolean
)
