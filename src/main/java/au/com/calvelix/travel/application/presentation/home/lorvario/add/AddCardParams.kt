package au.com.calvelix.travel.application.presentation.home.lorvario.add

import au.com.calvelix.travel.application.domain.models.EntitlementIssuerTree
import au.com.calvelix.travel.application.domain.models.LorvaRioInput

/**
 * Parameters for the manual card entry form: its view surface, the entitlement issuer tree
 * and the card input.
 */
class AddCardParams(
        @JvmField val viewSurface: LorvaRioFormPresenter.LorvaRioFormView,
        @JvmField val tree: EntitlementIssuerTree,
        @JvmField val cardInput: LorvaRioInput,
        @JvmField val autoFill: Boolean)
