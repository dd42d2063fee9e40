/*
 * Builds CpcRegistrationNavigator on a Host activity, an AppNavigator over the same activity and a
 * CpcRegistrationState that the test keeps. Navigation by flow type moves up to a screen through
 * supportNavigateUpTo, which Host records in upTo. An incomplete sign-in instead starts a new
 * activity, read from Robolectric's shadow. It also writes the flow type and the credentials into
 * the shared state, which the test reads directly.
 */
package app.cpc.registration

import android.content.Intent
import app.error.AddressException
import app.navigation.AppNavigator
import au.com.calvelix.travel.application.domain.more.lantero.signin.IncompleteSignInData
import au.com.calvelix.travel.application.presentation.cpc.registration.codeverification.CpcRegistrationCodeVerificationActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint.SnswCpcRegistrationEntryPointActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.CpcRegistrationPersonalDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toolbar.BaseActivity

/** Where the contactless registration flow goes next, by flow type and by the reason a sign-in stayed incomplete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CpcRegistrationNavigatorTest {

    /** Keeps the screen the navigator moves up to (Robolectric does not record an up navigation). */
    class Host : BaseActivity() {
        /**
         * Intents are appended in call order and opened() takes them from the front, so each
         * navigation is checked before the next one is read.
         */
        val upTo = mutableListOf<Intent>()
        /**
         * Not calling super keeps the activity in place, so one Host serves several navigations in
         * one test.
         */
        override fun supportNavigateUpTo(upIntent: Intent) {
            upTo += upIntent
        }
    }

    private val host = Robolectric.buildActivity(Host::class.java).setup().get()
    private val state = CpcRegistrationState()
    private val navigator = CpcRegistrationNavigator(host, AppNavigator(host), state)

    /**
     * nextStartedActivity hands back and consumes the oldest started intent. If nothing was
     * started, the null fails the test here.
     */
    private fun started(): Intent = shadowOf(host).nextStartedActivity

    /**
     * removeAt(0) throws when the navigator did not navigate up, which fails the test.
     */
    private fun opened(): Intent = host.upTo.removeAt(0)

    @Test
    fun theSignInFlowsOpenTheirScreenAskingForTheSignIn() {
        navigator.navigateForFlowType(CpcRegistrationState.RegistrationFlowType.SIGN_IN_FROM_ENTRY_POINT_VIA_SNSW)
        opened().let {
            assertEquals(SnswCpcRegistrationEntryPointActivity::class.java.name, it.component!!.className)
            // The extra reads as false when absent, so true shows that the navigator set it.
            assertTrue(it.getBooleanExtra("EXTRA_SHOULD_GO_TO_OPAL_CONNECT_SIGN_IN", false))
        }

        navigator.navigateForFlowType(CpcRegistrationState.RegistrationFlowType.SIGN_IN_FROM_PERSONAL_DETAILS_FORM)
        opened().let {
            assertEquals(CpcRegistrationPersonalDetailsActivity::class.java.name, it.component!!.className)
            assertTrue(it.getBooleanExtra("EXTRA_SHOULD_GO_TO_SIGN_IN", false))
        }

        // registering through the service account opens the same entry point, without the sign-in
        navigator.navigateForFlowType(CpcRegistrationState.RegistrationFlowType.REGISTRATION_VIA_SNSW)
        opened().let {
            assertEquals(SnswCpcRegistrationEntryPointActivity::class.java.name, it.component!!.className)
            // An absent extra and an explicit false read the same, so this shows only that no
            // sign-in was requested.
            assertFalse(it.getBooleanExtra("EXTRA_SHOULD_GO_TO_OPAL_CONNECT_SIGN_IN", false))
        }
    }

    @Test
    fun anUnverifiedAddressSendsTheUserToCodeVerificationWithTheirCredentials() {
        // An AddressException as the reason for the incomplete sign-in makes the navigator start a
        // new screen instead of navigating up.
        navigator.handleIncompleteSignIn(
            IncompleteSignInData("rider@example.com", "secret1!", AddressException(null)),
            CpcRegistrationState.RegistrationFlowType.SIGN_IN_FROM_PERSONAL_DETAILS_FORM
        )

        val intent = started()
        assertEquals(CpcRegistrationCodeVerificationActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("SEND_CODE_ON_START_KEY", false))
        // The flow type passed in is stored in the shared state along with the email and password
        // from the sign-in data.
        assertEquals(CpcRegistrationState.RegistrationFlowType.SIGN_IN_FROM_PERSONAL_DETAILS_FORM, state.flowType)
        assertEquals("rider@example.com", state.personalDetails.email)
        assertEquals("secret1!", state.personalDetails.password)
    }
}
