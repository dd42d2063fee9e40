/*
 * Runs AccessTokenInterceptor inside an OkHttp client under StandInServerRule, with the real
 * EtsAuthService and an AppPreferences token store over shared preferences. Each call asks for
 * customer details and returns the status code. An expired access token with a refresh token from
 * a real sign-in gets refreshed: both new tokens are stored and the call is retried. An unknown
 * refresh token is cleared, the REFRESH_AUTHENTICATION flow is logged, and
 * DataAccessDeniedException is thrown. With no access token the call throws the same exception.
 */
package app.network.interceptor

import account.store.AppPreferences
import app.api.BaseUrlOverride
import app.contracts.ExceptionLogger
import app.di7.AppConfig
import app.error.DataAccessDeniedException
import app.format.CryptoUtil
import app.opal.api.EtsAuthService
import app.security.SslContextFactory
import app.security.TrustManagerProvider
import au.com.calvelix.travel.application.domain.models.FlowName
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StandInServerRule

/** The card account calls' token refresh, through the app's interceptor, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccessTokenInterceptorStandInTest {

    @get:Rule
    val server = StandInServerRule()

    private val app = RuntimeEnvironment.getApplication()
    private val loggedFlows = mutableListOf<FlowName>()
    /**
     * Records the flow of every logged exception, so tests can check which failures were reported.
     */
    private val logger = ExceptionLogger { _, flow -> loggedFlows += flow }
    /**
     * lazy builds the service on first use inside a test, after the rule has set up, instead of
     * when the test class is constructed.
     */
    private val auth by lazy {
        EtsAuthService(AppConfig(app), SslContextFactory(CryptoUtil(), app), TrustManagerProvider(CryptoUtil(), app), logger)
    }
    private val store by lazy { AppPreferences(app.getSharedPreferences("tokens", 0), Gson(), CryptoUtil()) }

    private fun customerDetailsCode(): Int {
        // A new client is built for each call, so only the stored tokens carry from one call to
        // the next.
        val client = OkHttpClient.Builder().addInterceptor(AccessTokenInterceptor(auth, store, logger)).build()
        val url = BaseUrlOverride.apply("https://cards-api.example/") + "openapi/v1.1/customer/details/"
        // use closes the response once its code is read.
        return client.newCall(Request.Builder().url(url).build()).execute().use { it.code }
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallRetried() {
        store.setAccessToken("expired")
        // A real sign-in supplies a refresh token the server accepts.
        val signIn = auth.authenticate("traveller", "Travel-2026")
        store.setRefreshToken(signIn.refreshToken)

        assertEquals(200, customerDetailsCode())
        assertNotEquals("expired", store.accessToken)
        // The refresh replaces the refresh token as well as the access token.
        assertNotEquals(signIn.refreshToken, store.refreshToken)
        // The stored new token is good for the next call without another refresh.
        assertEquals(200, customerDetailsCode())
        // A successful refresh logs nothing.
        assertEquals(emptyList<FlowName>(), loggedFlows)
    }

    @Test
    fun aRefusedRefreshWithoutStoredCredentialsDropsTheRefreshTokenAndDeniesAccess() {
        store.setAccessToken("expired")
        // The server does not know this refresh token, so the refresh is refused.
        store.setRefreshToken("unknown")

        try {
            customerDetailsCode()
            fail("expected DataAccessDeniedException")
        } catch (expected: DataAccessDeniedException) {
        }
        // The refused refresh token is removed from the store.
        assertNull(store.refreshToken)
        assertEquals(listOf(FlowName.REFRESH_AUTHENTICATION), loggedFlows)
    }

    @Test(expected = DataAccessDeniedException::class)
    fun withoutAnAccessTokenNothingIsSent() {
        // Nothing was stored before this call, so no access token is available to it.
        customerDetailsCode()
    }
}
