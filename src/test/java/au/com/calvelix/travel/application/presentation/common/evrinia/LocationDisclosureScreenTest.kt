/*
 * Opens LocationProminentDisclosureActivity with the Intent that
 * LocationProminentDisclosureContract builds, and checks how the screen closes. It stays open
 * until its text button is tapped; a screen recreated from saved state finishes at once. Both
 * cases end with result code 5000.
 */
package au.com.calvelix.travel.application.presentation.common.evrinia

import android.view.View
import app.syvovel.DisclosureType
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureContract.Companion.Input
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The location disclosure shown before tracking, opened the way its contract opens it. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class LocationDisclosureScreenTest {
    @get:Rule
    val server = StandInServerRule()

    /**
     * Goes through the full setup lifecycle and hands back the controller.
     */
    private fun open(type: DisclosureType) = Robolectric.buildActivity(
        LocationProminentDisclosureActivity::class.java,
        app.syvovel.LocationProminentDisclosureContract().createIntent(RuntimeEnvironment.getApplication(), Input(type)),
    ).setup()

    @Test
    fun theDisclosureStaysOpenUntilDismissedAndDismissalReportsCancel() {
        open(DisclosureType.GENERIC).use { controller ->
            val screen = controller.get()
            // Nothing closes the screen before the tap.
            assertFalse(screen.isFinishing)

            // Clicks within the first second of the clock are ignored as repeats.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            screen.findViewById<View>(R.id.location_prominent_disclosure_text_btn)!!.performClick()
            assertTrue(screen.isFinishing)
            // The same result code the restored case expects.
            assertEquals(5000, shadowOf(screen).resultCode)
        }
    }

    @Test
    fun aRestoredDisclosureClosesAsCancelled() {
        val first = open(DisclosureType.GENERIC)
        // State is saved from a fully set-up screen, and that screen is then closed, so only the
        // recreated one remains.
        val state = android.os.Bundle().also { first.saveInstanceState(it) }
        first.close()
        // Built from the same Intent and driven through create, start and postCreate with the
        // saved state, stopping before resume.
        Robolectric.buildActivity(
            LocationProminentDisclosureActivity::class.java,
            app.syvovel.LocationProminentDisclosureContract().createIntent(RuntimeEnvironment.getApplication(), Input(DisclosureType.GENERIC)),
        ).create(state).start().postCreate(state).use { controller ->
            assertTrue(controller.get().isFinishing)
            // The recreated screen finishes with the same result code as a tapped dismissal.
            assertEquals(5000, shadowOf(controller.get()).resultCode)
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
