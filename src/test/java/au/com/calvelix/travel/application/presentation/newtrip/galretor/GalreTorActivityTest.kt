package au.com.calvelix.travel.application.presentation.newtrip.galretor

import android.content.Intent
import android.os.Looper
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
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

/** The departure board, opened for a saved from/to pair as the Saved tab opens it, against the stand-in server. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class GalreTorActivityTest {
    @get:Rule
    val server = StandInServerRule()

    /**
     * Only the id and name differ between the two stops; every other constructor argument is the
     * same.
     */
    private fun stop(id: String, name: String) =
        GalreTorStop(id, 0, name, "Harbourside", setOf(TransportMode.TRAIN), null, false)

    @Test
    fun theBoardListsTheDeparturesBetweenTheTwoStops() {
        val flow = GalreTorFlowType.Results(
            stop("200010", "Harbourside Central Station"), stop("200040", "Kellerton Station"),
            SearchType.NonBus, setOf(TransportMode.TRAIN)
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), GalreTorActivity::class.java).putExtra("EXTRA_FLOW_TYPE", flow)
        Robolectric.buildActivity(GalreTorActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            var waited = 0
            // Rows appear only after the main looper runs the posted work, so each round idles it
            // and then sleeps. At 100 rounds of 100 ms, the wait is capped near 10 seconds before
            // the assertion below fails.
            while (activity.listAdapter.itemCount == 0 && waited < 100) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
                waited++
            }
            assertTrue(activity.listAdapter.itemCount > 0)
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
