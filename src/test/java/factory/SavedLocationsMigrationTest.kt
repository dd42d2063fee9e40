/*
 * Checks the saved-locations update through a TripRepositoryFacade built from the running App's
 * component. The first test creates a TripSearchViewModel, which should start the update, and
 * polls until its state leaves MigrationInProgress. It then expects no saved trips, the repository
 * state true and the preferences flag stored. The second test calls updateSavedLocations directly
 * with nothing saved, and expects an empty list and the same true state.
 */
package factory

import android.app.Activity
import app.base.BaseFragment
import app.billing.RemoteConfigStreams
import app.newtrip.tasks.TripRepositoryFacade
import au.com.calvelix.travel.application.App
import home.GalreTorNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/**
 * The saved locations' one-time update that the saved-trip screens wait for (their migration
 * state), started by the home screen's saved trips.
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class SavedLocationsMigrationTest {
    @get:Rule
    val server = StandInServerRule()

    /**
     * A getter, so each use reads the component of the application Robolectric built for the
     * current test.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as App).appComponent

    /**
     * Each call builds a new facade, so its repository state is read fresh from the component's
     * services.
     */
    private fun facade() = TripRepositoryFacade(
        component.getTripRepository(), component.getLocationService(), component.executorServiceWrapper(),
        component.remoteConfig(), component.appPreferences(),
    )

    @Test
    fun theHomeSavedTripsLeaveTheMigrationOnceTheSavedLocationsAreUpdated() {
        val facade = facade()
        // False before anything has run: the saved locations have not been updated yet.
        assertEquals(false, facade.newTripRepository.state.value)

        // Only built, not set up: the activity serves only as the inner navigator's constructor
        // argument.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val viewModel = TripSearchViewModel(
            GalreTorNavigator(object : BaseFragment() {}, app.galretor.internal.GalreTorNavigator(activity)),
            facade, RemoteConfigStreams(component.remoteConfig()), component.analytics(),
        )
        // Waits at most 20 s of real time, idling the main looper every 20 ms so posted work can
        // run; if the deadline passes, the asserts below report the stuck state.
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.uiState.value == TripSearchState.MigrationInProgress && System.currentTimeMillis() < deadline) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(TripSearchState.NoSavedTrips, viewModel.uiState.value)
        assertEquals(true, facade.newTripRepository.state.value)
        // Reads the flag straight from preferences under its key, with false when it is absent.
        assertTrue(component.appPreferences().preferences.getBoolean("KEY_ARE_ALL_SAVED_LOCATIONS_UPDATED", false))
    }

    @Test
    fun withNoSavedStopsNothingIsSentForUpdate() {
        val facade = facade()

        // blockingGet waits for the single result; with no saved stops, the list sent for update
        // is empty.
        assertEquals(emptyList<String>(), facade.updateSavedLocations().blockingGet())
        // Even with nothing to update, the repository state is expected to turn true.
        assertEquals(true, facade.newTripRepository.state.value)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
