package au.com.calvelix.travel.application.presentation.cpc.registration.existingcards

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.cpc.registration.HomeCardType
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/** Linking a contactless card: leaving the list of the account's cards, by the mode the list was opened in. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class CpcExistingCardsActivityTest {
    @get:Rule
    val server = StandInServerRule()

    private fun open(mode: CPCExistingCardsScreenMode): CpcExistingCardsActivity {
        // Only the mode varies between tests; the step and the home card type stay fixed.
        val config = CpcExistingCardsScreenConfig(mode, CtpSelectCardStepId.STEP_1A, HomeCardType.LINK_CARD_HOME)
        val intent = Intent(RuntimeEnvironment.getApplication(), CpcExistingCardsActivity::class.java)
            .putExtra("CPC_EXISTING_CARDS_SCREEN_CONFIG", config)
        // Idling the main looper runs work posted during setup before the test presses back.
        return Robolectric.buildActivity(CpcExistingCardsActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun leavingTheCardChoiceOnlyClosesIt() {
        val activity = open(CPCExistingCardsScreenMode.SELECT_CARD)

        activity.onBackPressed()

        assertTrue(activity.isFinishing)
        // A null next started activity means leaving opened no other screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun leavingAfterACardCouldNotBeLinkedGoesBackToTheMainScreenWithoutACard() {
        val activity = open(CPCExistingCardsScreenMode.UNABLE_TO_LINK_CARD)

        // nobody signed in during this registration, so there is no session to refresh first
        activity.onBackPressed()

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The default of false makes a missing extra fail the check.
        assertTrue(main.getBooleanExtra("EXTRA_FORCE_RECREATE_ALL_SCREENS", false))
        assertTrue(!main.hasExtra("EXTRA_SUCCESS_MESSAGE_TITLE"))
    }

    companion object {
        /**
         * JUnit runs a BeforeClass method only if it is static, hence JvmStatic; the fake key
         * store is installed once before any test in the class.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
