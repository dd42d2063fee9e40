/*
 * Builds the marketing API with TransportApiFactory from plain OkHttpClient and Gson factories and
 * runs one scenario under runBlocking, because the calls suspend. It reads a profile, opts in, and
 * then reads server.data to confirm that the server recorded the opt-in.
 */
package app.compose.stability

import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import retrofit2.HttpException
import standin.server.StandInServerRule

/** The account marketing interface from the app's factory, against the stand-in server. */
class TransportApiFactoryStandInTest {

    @get:Rule
    val server = StandInServerRule()

    @Test
    fun theUserOptsInToMarketing() = runBlocking {
        val api = TransportApiFactory(ComposeStabilityMarker(), { OkHttpClient() }, { Gson() }).get()
        assertEquals("Alex", api.getUser("profile-1001").firstName)
        assertEquals(true, api.optInMarketing("profile-1001").success)
        assertTrue(server.data.customer.marketing)
        // An unknown profile must surface as Retrofit's HttpException with status 404. If the call
        // returns instead, the AssertionError thrown inside try is not an HttpException, so it
        // escapes and fails the test.
        try {
            api.optOutMarketing("nobody")
            throw AssertionError("an unknown user was accepted")
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
    }
}
