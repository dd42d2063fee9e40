package au.com.calvelix.travel.application.presentation.cpc.registration.loginhandling

import android.content.Intent
import android.net.Uri
import android.os.Looper
import au.com.calvelix.travel.application.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/**
 * The sign-in redirect: the hosted sign-in page returns to the app, which hands the answer to the sign-in
 * library and closes. The sign-in library is configured once a process, so this runs in a sandbox of its
 * own (SDK 34; the other app tests run on 35) and as one test.
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class, sdk = [34])
class CustomTabHandlingActivityTest {
    @get:Rule
    val server = StandInServerRule()

    private fun redirect(uri: String) =
        Robolectric.buildActivity(CustomTabHandlingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            .setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun redirectsAreHandedOnWithTheErrorDescriptionAsTheError() {
        val plain = redirect("opaltravel://oauth/?code=abc&state=s1")
        // onCreate passes the redirect on to the sign-in library's custom-tab screen
        assertNotNull(shadowOf(plain).nextStartedActivity)
        assertEquals(Uri.parse("opaltravel://oauth/?code=abc&state=s1"), plain.intent.data)
        assertTrue(plain.isFinishing)

        val failed = redirect("opaltravel://oauth/?error=access_denied&error_description=User%20cancelled&state=s2&extra=1")
        val data = failed.intent.data!!
        assertEquals("User cancelled", data.getQueryParameter("error"))
        assertEquals("User cancelled", data.getQueryParameter("error_description"))
        assertEquals("s2", data.getQueryParameter("state"))
        // the query is rebuilt from these three parameters only
        assertEquals(setOf("error", "error_description", "state"), data.queryParameterNames)
        assertTrue(failed.isFinishing)

        // without a description the error redirect passes unchanged
        val undescribed = redirect("opaltravel://oauth/?error=access_denied&state=s3")
        assertEquals(Uri.parse("opaltravel://oauth/?error=access_denied&state=s3"), undescribed.intent.data)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
