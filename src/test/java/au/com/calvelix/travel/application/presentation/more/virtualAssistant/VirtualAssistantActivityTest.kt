/*
 * Starts VirtualAssistantActivity inside the full App and checks two things after setup: its
 * layout, with the web view, was inflated, and the activity is already finishing. With no
 * assistant address, the screen closes itself. use closes the controller afterwards.
 */
package au.com.calvelix.travel.application.presentation.more.virtualAssistant

import android.webkit.WebView
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/** The virtual assistant screen, started in the app: with no assistant address configured it closes. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class VirtualAssistantActivityTest {

    @Test
    fun withoutAConfiguredAddressTheScreenCloses() {
        Robolectric.buildActivity(VirtualAssistantActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            assertNotNull(activity.findViewById<WebView>(R.id.virtual_assistance_web_view))
            assertTrue(activity.isFinishing)
        }
    }

    companion object {
        /**
         * The app needs the fake key store installed before any activity starts.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
