/*
 * Runs one of three UI steps chosen by actionId, casting the source to the type each step needs,
 * so a mismatched source and id fails with a ClassCastException. Id 0 ends code verification after
 * sign-up: it clears loading, records success, sets the sign-in origin, may log a flow event,
 * starts card-token enrolment and finishes the host activity. Id 1 formats a card number with a
 * string resource. Any other id re-lays out a text input's edit field.
 */
package app.ui.runnables

import app.cpc.registration.CpcRegistrationState
import app.presentation.listeners.TopUpViewModel
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.cpc.registration.codeverification.CodeVerificationPresenter
import com.google.android.material.textfield.TextInputLayout

public class ActionRunnable(public val source: Any, public val actionId: Int) : Runnable {
    override fun run() {
        when (actionId) {
            0 -> {
                source as CodeVerificationPresenter
                source.isLoading = false
                source.analytics.trackSignUpSuccess()
                source.state.signInOrigin = CpcRegistrationState.CpcSignInOrigin.REGISTRATION_SIGNED_UP

                val params = mapOf("step_4" to "success_lansaria_signup")
                // Only the two link-card flows map to an event name; other flow types yield null,
                // which skips the tracking call.
                val event = when (source.state.flowType) {
                    CpcRegistrationState.RegistrationFlowType.LINK_CARD_HOME -> "register_ctp_home"
                    CpcRegistrationState.RegistrationFlowType.LINK_CARD_TRAVEL_ACTIVITY -> "register_ctp_travel_activity"
                    else -> null
                }
                if (event != null) {
                    source.analytics.trackEvent(event, params)
                }

                source.navigator.startCardTokenEnrolment()
                source.navigator.hostActivity.finish()
            }
            1 -> {
                source as TopUpViewModel
                val string: String = source.strings.getText(R.string.format_card_number).toString()
                source.cardFormatter.format(string)
            }
            else -> {
                (source as TextInputLayout).editText!!.requestLayout()
            }
        }
    }
}
