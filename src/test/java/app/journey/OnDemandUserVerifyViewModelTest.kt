/*
 * Tests the view model that decides whether a traveller may go on to plan an on-demand ride. Each
 * check builds SignInStatusUseCase over a fake account session. It also supplies a
 * ServiceAreaRepository lambda giving one service area and an optional sign-up URL, and an event
 * tracker that drops events. It then runs the main looper until uiState carries an event.
 * Signed-out users get LaunchAuth. Users flagged as enrolled, or whose fetched profile has an
 * enrolment id, get NavigateServiceArea with the configured areas. Users without enrolment, and
 * failed profile loads, get ShowError.
 */
package app.journey

import android.app.Activity
import android.os.Looper
import app.account.di.AccountRepositoryHolder
import app.account.di.RefreshProfileUseCase
import app.account.store.AccountSession
import app.analytics.EventTracker
import app.auth.profile.AuthSession2
import app.booking.RemoteConfigService
import app.booking.ServiceAreaRepository
import app.booking.SignInStatusUseCase
import app.coroutines.DispatcherProvider
import app.ondemand.TripConfig
import app.repository.TransportConnectAuthRepository
import app.transport.domain.PolygonCoordinates
import app.transport.domain.ServiceAreaConfig
import app.transport.domain.ServiceAreaPolygonConfig
import au.com.lansaria.account.domain.model.LansaRiaUserProfile
import errors.DomainExceptionMapper
import java.io.IOException
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import result.Result2

/** The on-demand planner's first step: who may plan a ride, and where they are sent otherwise. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnDemandUserVerifyViewModelTest {

    /**
     * An empty object takes every dispatcher from DispatcherProvider's defaults, so the model runs
     * on whatever that interface picks.
     */
    private val dispatchers = object : DispatcherProvider {}

    /** The signed-in account as the verification reads it. */
    private class Account(
        val signedIn: Boolean,
        val enrolled: Boolean,
        val profile: () -> LansaRiaUserProfile
    ) : AccountSession {
        override fun getCurrentUserId() = "user-1"
        override fun hasCurrentAuthUser() = signedIn
        /**
         * The lambda runs on each fetch, so a test can return a profile, throw, or use error()
         * where no fetch is expected.
         */
        override suspend fun fetchLansaRiaUserProfile() = profile()
        override fun markLanteRoUserVerified() = Unit
        /**
         * When true, verification can pass without fetching the profile at all.
         */
        override fun isOnDemandUserEnrolled() = enrolled
        override fun setOnDemandUserEnrolled(value: Boolean) = Unit
        override fun saveLanteRoProfileId(profileId: String) = Unit
        override fun saveLanteRoAccountId(accountId: String) = Unit
        override fun getLanteRoAccountId(): String? = "account-1"
        /**
         * A token exists only while signed in, which keeps it in step with hasCurrentAuthUser.
         */
        override fun accessToken(): String? = if (signedIn) "token" else null
    }

    /**
     * Every auth call succeeds, so no test outcome can come from a sign-in or sign-out failure.
     */
    private val noSignOut = object : TransportConnectAuthRepository {
        override suspend fun signIn(username: String, password: String) = Result2.Success(Unit)
        override suspend fun signInWithSocialWebUi(activityFunction: () -> Activity) = Result2.Success(Unit)
        override suspend fun signOut() = Result2.Success(Unit)
    }

    /**
     * Only onDemandEnrolmentId varies between tests; null is the case they treat as not enrolled.
     */
    private fun profile(onDemandEnrolmentId: String?) = LansaRiaUserProfile("profile-1", "account-1", null, true,
        "Ada", "Lee", "ada", "ada@example.com", null, onDemandEnrolmentId)

    /**
     * The one service area; its tpa id and area name are what the enrolled test expects back.
     */
    private val area = ServiceAreaConfig("Operator One", "Operator One", "tpa-1", "North Shore", 4,
        listOf(ServiceAreaPolygonConfig(PolygonCoordinates(listOf(listOf(listOf(151.10, -33.81), listOf(151.11, -33.82))), "Polygon"))),
        emptyList())

    /**
     * Returns only the event; a test that also needs loginUrl calls check directly.
     */
    private fun verify(account: Account, loginUrl: String? = null): UiEvent? = check(account, loginUrl).uiEvents

    private fun check(account: Account, loginUrl: String?): UiState {
        // The lambda returns the same TripConfig each time, with loginUrl in the second position
        // and the single area.
        val config = ServiceAreaRepository { TripConfig(null, loginUrl, null, listOf(area)) }
        // The same Account backs both the profile refresh and the repository holder, so the
        // enrolled flag and the fetched profile come from one object.
        val signIn = SignInStatusUseCase(DomainExceptionMapper(), RefreshProfileUseCase(account, dispatchers),
            AccountRepositoryHolder(account), AuthSession2(noSignOut, dispatchers), dispatchers)
        val model = OnDemandUserVerifyViewModel(signIn, config, RemoteConfigService(dispatchers, config), EventTracker { _, _ -> })
        // the check waits 2.5 s before it starts, then hops to the IO dispatcher and back
        val until = System.currentTimeMillis() + 10_000
        // Moves the main looper's clock past the 2.5 s start delay without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_500))
        // The IO part runs off the main looper, so the loop keeps draining the looper and sleeping
        // 20 ms until an event appears or ten seconds pass. On timeout the state comes back with a
        // null event, and the test's assertion fails.
        while (model.uiState.value.uiEvents == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return model.uiState.value
    }

    @Test
    fun aSignedOutTravellerIsSentToSignIn() {
        // If the profile were fetched, error() would turn the fetch into a failure; LaunchAuth
        // shows the check stopped at sign-in.
        assertSame(UiEvent.LaunchAuth, verify(Account(signedIn = false, enrolled = false) { error("not asked") }))
    }

    @Test
    fun anEnrolledTravellerGoesOnToTheServiceAreas() {
        // The enrolled flag lets the check pass without fetching, so error() is never reached.
        val event = verify(Account(signedIn = true, enrolled = true) { error("not asked") }) as UiEvent.NavigateServiceArea
        // The event's area list carries the tpa id and name from the configured area, here one
        // pair.
        assertEquals(listOf("tpa-1" to "North Shore"), event.onDemandServiceAreaList.serviceAreas.map { it.tpaId to it.areaName })
    }

    @Test
    fun aTravellerWhoseProfileShowsEnrolmentIsLetThrough() {
        assertEquals(UiEvent.NavigateServiceArea::class.java,
            verify(Account(signedIn = true, enrolled = false) { profile("odt-42") })!!::class.java)
    }

    @Test
    fun aTravellerNotEnrolledIsShownTheErrorWithTheSignUpPage() {
        val account = Account(signedIn = true, enrolled = false) { profile(null) }
        // check is used instead of verify so that loginUrl can be read from the same state as the
        // event.
        val state = check(account, "https://login.example/odt")
        assertSame(UiEvent.ShowError, state.uiEvents)
        assertEquals("https://login.example/odt", state.loginUrl)
        // without a configured page the built-in one is offered
        assertEquals("https://connect.dallalix.info/services/odtc", check(account, null).loginUrl)
    }

    @Test
    fun aProfileThatCannotBeLoadedShowsTheError() {
        // An IOException from the profile fetch ends in the same ShowError as a missing enrolment.
        assertSame(UiEvent.ShowError, verify(Account(signedIn = true, enrolled = false) { throw IOException("offline") }))
    }
}
