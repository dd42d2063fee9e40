package api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import standin.server.StandInServerRule

/** Sign-in token grants, through the app's token interface, against the stand-in server. */
class OAuthTokenApiStandInTest {

    @get:Rule
    val server = StandInServerRule()
    private lateinit var api: OAuthTokenApi

    @Before
    fun start() {
        api = tokenApi()
    }

    @Test
    fun theCustomerGetsATokenWithTheRightPasswordAndCanRefreshIt() {
        val token = api.requestPasswordToken("traveller", "Travel-2026", "app", "secret", "password", "openid").execute().body()!!
        assertNotNull(token.accessToken)

        // This spends the refresh token from the password grant, so reusing it on the next call
        // fails.
        val refreshed = api.refreshToken(token.refreshToken, "app", "secret", "refresh_token", "openid").execute()
        assertEquals(200, refreshed.code())
        // A refresh token is good for one refresh only.
        assertEquals(401, api.refreshToken(token.refreshToken, "app", "secret", "refresh_token", "openid").execute().code())
    }

    @Test
    fun aWrongPasswordIsRefused() {
        // Uses the same user and client with a wrong password; Retrofit leaves body null on an
        // error code, so only the 401 status remains.
        val refused = api.requestPasswordToken("traveller", "guess", "app", "secret", "password", "openid").execute()
        assertEquals(401, refused.code())
        assertNull(refused.body())
    }
}
