/*
 * Checks how GoogleAnalyticsLogger turns its arguments into the hits recorded on its tracker,
 * which are read back as maps keyed by field names such as &ec, &ea, &el and &ev. The logger is
 * built over FakeResources and an AppServices object that supplies FirebaseAnalytics and a zero
 * session start time. That object throws UnsupportedOperationException for messaging and remote
 * config.
 */
package app.analytics3

import android.app.Application
import app.contracts.AppServices
import app.validation.FakeResources
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleAnalyticsLoggerTest {

    private val resources = FakeResources()

    private fun logger(): GoogleAnalyticsLogger {
        val app = RuntimeEnvironment.getApplication()
        val services = object : AppServices {
            override fun getAnalytics() = FirebaseAnalytics.getInstance(app)
            override fun getMessaging() = throw UnsupportedOperationException()
            override fun getRemoteConfig() = throw UnsupportedOperationException()
            override fun getSessionStartTime() = 0L
        }
        return GoogleAnalyticsLogger(resources, app, services)
    }

    @Test
    fun minusOneMeansNoValueAndNullFieldsAreLeftOutOfTheHit() {
        val logger = logger()
        // A value of -1 means no value, so this hit has no &ev, and the null label leaves out &el.
        logger.sendHit(-1L, "cat", "act", null)
        // Zero is a real value and is sent as "0". An empty label is kept as "", unlike null,
        // while the null category drops &ec.
        logger.sendHit(0L, null, "act", "")
        // Destructuring reads the first two sent hits in send order, and it throws if fewer than
        // two were recorded.
        val (first, second) = logger.tracker.sentHits
        assertEquals("cat", first["&ec"])
        assertFalse(first.containsKey("&ev"))
        assertFalse(first.containsKey("&el"))
        assertEquals("0", second["&ev"])
        assertEquals("", second["&el"])
        assertFalse(second.containsKey("&ec"))
    }

    @Test
    fun labelAndActionArriveSwappedIntoTheirHitFields() {
        val logger = logger()
        // The first argument ends up in &el and the second in &ea.
        logger.logResEvent3457("the-label", "the-action")
        // single() also checks that the call produced exactly one hit.
        val hit = logger.tracker.sentHits.single()
        assertEquals("the-action", hit["&ea"])
        assertEquals("the-label", hit["&el"])
    }
}
