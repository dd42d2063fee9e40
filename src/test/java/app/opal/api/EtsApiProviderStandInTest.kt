package app.opal.api

import app.di7.AppConfig
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.DirectPayRequest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StandInServerRule

/** The direct-pay token call, from the app's provider, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EtsApiProviderStandInTest {

    @get:Rule
    val server = StandInServerRule()

    @Test
    fun aDirectPayTokenIsTakenAndAnEmptyOneRefused() {
        val api = EtsApiProvider(AppConfig(RuntimeEnvironment.getApplication())).getService()
        assertEquals(200, api.createDirectPayToken(DirectPayRequest("key-1", "encrypted-card-data")).execute().code())
        assertEquals(400, api.createDirectPayToken(DirectPayRequest("key-1", "")).execute().code())
    }
}
