package api

import app.api.BaseUrlOverride
import app.api.ServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import standin.server.StandInServer

/** Sign-in token grants, through the app's token interface, against the stand-in server. */
class OAuthTokenApiStandInTest {

    private val server = StandInServer()
    private lateinit var api: OAuthTokenApi

    @Before
    fun start() {
        server.start(0)
        BaseUrlOverride.set(server.baseUrl())
        api = ServiceFactory.createService("https://login.transit.example/", OAuthTokenApi::class.java, 30, 30)
    }

    @After
    fun stop() {
        BaseUrlOverride.set(null)
        server.stop()
    }

    @Test
    fun theCustomerGetsATokenWithTheRightPasswordAndCanRefreshIt() {
        val token = api.requestPasswordToken("traveller", "Travel-2026", "app", "secret", "password", "openid").execute().body()!!
        assertNotNull(token.accessToken)

        val refreshed = api.refreshToken(token.refreshToken, "app", "secret", "refresh_token", "openid").execute()
        assertEquals(200, refreshed.code())
        // A refresh token is good for one refresh only.
        assertEquals(401, api.refreshToken(token.refreshToken, "app", "secret", "refresh_token", "openid").execute().code())
    }

    @Test
    fun aWrongPasswordIsRefused() {
        val refused = api.requestPasswordToken("traveller", "guess", "app", "secret", "password", "openid").execute()
        assertEquals(401, refused.code())
        assertNull(refused.body())
    }
}
