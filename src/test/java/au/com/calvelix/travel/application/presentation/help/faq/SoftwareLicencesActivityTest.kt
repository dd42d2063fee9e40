package au.com.calvelix.travel.application.presentation.help.faq

import android.view.ViewGroup
import android.webkit.WebView
import au.com.calvelix.travel.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The help pages' licences screen shows the bundled licences inside the base layout's content area. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SoftwareLicencesActivityTest {

    @Test
    fun theLicencesPageIsLoadedIntoTheContentArea() {
        val activity = Robolectric.buildActivity(SoftwareLicencesActivity::class.java).setup().get()

        val content = activity.findViewById<ViewGroup>(R.id.layout_content)!!
        val webView = content.findViewById<WebView>(R.id.software_licences_web_view)
        assertNotNull(webView)
        val html = shadowOf(webView).lastLoadDataWithBaseURL.data
        // the template's style slot is filled from the shared stylesheet, so no format marker is left
        assertTrue(html.contains("<html>") && !html.contains("%1\$s"))
    }
}
