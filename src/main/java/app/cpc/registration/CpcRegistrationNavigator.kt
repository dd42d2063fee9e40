/*
 * Routes the card registration flow between screens. Most routes go through the injected
 * AppNavigator, while card enrolment, code verification, the main screen and sign-in are started
 * directly on the held activity. Routes that leave the flow for transactions history or the main
 * screen then call clearPendingNavigation, which drops the application's tripSearchComponent.
 * handleIncompleteSignIn writes the flow type and credentials into the shared CpcRegistrationState
 * before opening code verification, so the state already holds them when that screen opens.
 */
package app.cpc.registration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.error.AddressException
import app.navigation.AppNavigator
import app.signin.callbacks.Origin
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.more.lantero.signin.IncompleteSignInData
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.codeverification.CpcRegistrationCodeVerificationActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.enrol.CreateCpcTokenAndEnrolActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint.SnswCpcRegistrationEntryPointActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.CpcRegistrationPersonalDetailsActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsHistoryActivity
import au.com.calvelix.travel.application.presentation.more.lantero.signin.LanteRoSignInActivity
import javax.inject.Inject

class CpcRegistrationNavigator @Inject constructor(
    val activity: Activity,
    val navigationSurface: AppNavigator,
    val state: CpcRegistrationState
) {
    /**
     * With false the bundle is null rather than holding a false flag. The trip search component is
     * cleared after openScreen returns, whatever it returned.
     */
    fun navigateToTransactionsHistory(signedInFromRegistration: Boolean) =
        navigationSurface.openScreen(
            CpcTransactionsHistoryActivity::class.java,
            if (signedInFromRegistration) {
                Bundle().apply { putBoolean("EXTRA_SIGNED_IN_FROM_REGISTRATION", true) }
            } else {
                null
            }
        ).run { clearPendingNavigation() }

    /**
     * This is an expression body, so the when must cover every RegistrationFlowType constant;
     * adding a constant stops compilation until it gets a branch here.
     */
    fun navigateForFlowType(
        flowType: CpcRegistrationState.RegistrationFlowType
    ) = when (flowType) {
        // The SNSW registration route opens the entry point with no extras and leaves the trip
        // search component in place.
        CpcRegistrationState.RegistrationFlowType.REGISTRATION_VIA_SNSW ->
            navigationSurface.openScreen(SnswCpcRegistrationEntryPointActivity::class.java, null)
        // Plain registration lands on transactions history with a flag asking that screen to go on
        // to sign-in.
        CpcRegistrationState.RegistrationFlowType.REGISTRATION -> {
            navigationSurface.openScreen(
                CpcTransactionsHistoryActivity::class.java,
                Bundle().apply { putBoolean("EXTRA_SHOULD_GO_TO_OPAL_CONNECT_SIGN_IN", true) }
            ).run { clearPendingNavigation() }
        }
        // Both link-card flows share one route: transactions history with no extras.
        CpcRegistrationState.RegistrationFlowType.LINK_CARD_TRAVEL_ACTIVITY,
        CpcRegistrationState.RegistrationFlowType.LINK_CARD_HOME -> {
            navigationSurface.openScreen(CpcTransactionsHistoryActivity::class.java, null).run {
                clearPendingNavigation()
            }
        }
        // The two sign-in flows return to the screen they came from with a flag to open sign-in,
        // and neither clears pending navigation.
        CpcRegistrationState.RegistrationFlowType.SIGN_IN_FROM_ENTRY_POINT_VIA_SNSW -> {
            navigationSurface.openScreen(
                SnswCpcRegistrationEntryPointActivity::class.java,
                Bundle().apply { putBoolean("EXTRA_SHOULD_GO_TO_OPAL_CONNECT_SIGN_IN", true) }
            )
        }
        CpcRegistrationState.RegistrationFlowType.SIGN_IN_FROM_PERSONAL_DETAILS_FORM -> {
            navigationSurface.openScreen(
                CpcRegistrationPersonalDetailsActivity::class.java,
                Bundle().apply { putBoolean("EXTRA_SHOULD_GO_TO_SIGN_IN", true) }
            )
        }
    }

    /**
     * Started on the activity directly, bypassing navigationSurface.
     */
    fun startCardTokenEnrolment() {
        activity.startActivity(
            Intent(activity, CreateCpcTokenAndEnrolActivity::class.java)
        )
    }

    /**
     * Null data sends the user straight to history with state untouched. Otherwise the flow type
     * and credentials are stored first, and only an AddressException reason leads to code
     * verification. Any other reason goes to history while the stored credentials stay in state.
     */
    fun handleIncompleteSignIn(
        incompleteSignInData: IncompleteSignInData?,
        flowType: CpcRegistrationState.RegistrationFlowType
    ) {
        if (incompleteSignInData == null) {
            navigateToTransactionsHistory(false)
        } else {
            state.flowType = flowType
            state.personalDetails.apply {
                email = incompleteSignInData.email
                password = incompleteSignInData.password
            }
            with(incompleteSignInData.reason) {
                if (this is AddressException) {
                    activity.startActivity(
                        Intent(activity, CpcRegistrationCodeVerificationActivity::class.java).apply {
                            // Asks the verification screen to send a code as soon as it starts.
                            putExtra("SEND_CODE_ON_START_KEY", true)
                        }
                    )
                } else {
                    navigateToTransactionsHistory(false)
                }
            }
        }
    }

    /** Closes the registration screen the flow is showing. */
    fun dismissFragment() = activity.finish()

    /** The activity hosting the current registration screen. */
    val hostActivity: Activity get() = activity

    /** Back to the main screen showing the title and subtitle as its confirmation message. */
    fun showNotification(title: String?, subtitle: String?) = returnToMainWithMessage(title, subtitle)

    /**
     * Title and subtitle are added only when both are non-null. If either is null, the main screen
     * opens with just the recreate flag.
     */
    fun returnToMainWithMessage(title: String?, subtitle: String?) {
        activity.startActivity(
            Intent(activity, MainActivity::class.java).apply {
                putExtra("EXTRA_FORCE_RECREATE_ALL_SCREENS", true)
                if (title != null && subtitle != null) {
                    putExtra("EXTRA_SUCCESS_MESSAGE_TITLE", title)
                    putExtra("EXTRA_SUCCESS_MESSAGE_SUBTITLE", subtitle)
                }
            }
        ).run { clearPendingNavigation() }
    }

    /**
     * Casts the application to App, so any other application type throws ClassCastException here.
     */
    fun clearPendingNavigation() {
        (activity.application as App).tripSearchComponent = null
    }

    companion object {
        /**
         * Lets Java callers invoke this as a static method on the class.
         */
        @JvmStatic
        fun startLanteRoSignIn(navigator: CpcRegistrationNavigator) {
            // The result returns to the navigator's activity under the request code below. The
            // origin is always HOME, whatever flow type the state holds.
            navigator.activity.startActivityForResult(
                Intent(
                    navigator.activity,
                    LanteRoSignInActivity::class.java
                ).apply {
                    putExtra("OPAL_CONNECT_SIGN_IN_ORIGIN_KEY", Origin.HOME)
                },
                // request code of the sign-in result
                616
            )
        }
    }
}
