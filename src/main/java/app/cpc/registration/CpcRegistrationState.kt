/*
 * Mutable state shared by the registration screens: the navigator writes flowType and
 * personalDetails, and flowType decides its next screen. It starts as REGISTRATION with no card
 * digits and no sign-in origin.
 */
package app.cpc.registration

import app.cpc.registration2.CpcRegistrationPersonalDetails

data class CpcRegistrationState(
    var lastFourDigits: String? = null,
    val personalDetails: CpcRegistrationPersonalDetails = CpcRegistrationPersonalDetails(),
    var flowType: RegistrationFlowType = RegistrationFlowType.REGISTRATION,
    var signInOrigin: CpcSignInOrigin? = null
) {
    enum class CpcSignInOrigin {
        ALREADY_SIGNED_IN,
        REGISTRATION_SIGNED_UP,
        REGISTRATION_SIGNED_IN,
        REGISTRATION_SNSW_SIGNED_IN
    }

    enum class RegistrationFlowType {
        REGISTRATION,
        REGISTRATION_VIA_SNSW,
        SIGN_IN_FROM_ENTRY_POINT_VIA_SNSW,
        SIGN_IN_FROM_PERSONAL_DETAILS_FORM,
        LINK_CARD_HOME,
        LINK_CARD_TRAVEL_ACTIVITY
    }
}
