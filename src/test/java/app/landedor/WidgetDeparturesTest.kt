/*
 * Loads the departures for a saved widget trip through GalreTorInteractor. DependencyFactory
 * builds it from the app component's factories, with a DelayedTaskScheduler as the scheduled
 * action. load blocks on the first emission of getGalreTorInfoForTrip for a train-only trip
 * between two stop ids and casts it to GalreTorServiceInfoDTO. One stop pair yields SUCCESS with
 * T1 services, each carrying a countdown, and another yields EMPTY with no services. A fake
 * Android key store is installed once for the class, and StandInServerRule wraps each test.
 */
package app.landedor

import app.cards.DelayedTaskScheduler
import app.cards.ScheduledAction
import app.trips.GalreTorWidgetConfigDTO
import au.com.calvelix.travel.application.App
import galretor.GalreTorServiceInfoDTO
import galretor.ServiceInfoStatus
import app.collections.persistent.persistentSetOf
import app.di7.ModuleProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import javax.inject.Provider

/**
 * The departures a home-screen widget shows for its saved trip, loaded the way the widget worker
 * loads them (the interactor the worker factory builds), against the stand-in server.
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class WidgetDeparturesTest {
    @get:Rule
    val server = StandInServerRule()

    private fun interactor(): GalreTorInteractor {
        // The real App is used, so its appComponent supplies every factory below.
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        return DependencyFactory(
            component.galreTorRepositoryFactory,
            ModuleProvider(component.galreTorRepositoryFactory, component.tripPlannerFactory),
            Provider { component.locationService() },
            component.tripPlannerFactory,
            Provider<ScheduledAction> { DelayedTaskScheduler() },
            component.providerFactory,
            component.appConfigFactory,
            component.resourcesSurfaceProvider,
            component.remoteConfigFactory
        ).get() as GalreTorInteractor
    }

    private fun load(from: String, to: String) = interactor().getGalreTorInfoForTrip(
        GalreTorWidgetConfigDTO(originId = from, destinationId = to, transportModes = persistentSetOf("TRAIN"))
    ).blockingFirst() as GalreTorServiceInfoDTO

    @Test
    fun aSavedTripGetsItsUpcomingServicesWithCountdowns() {
        val info = load("200010", "200040")
        assertEquals(ServiceInfoStatus.SUCCESS, info.serviceInfoStatus)
        assertTrue(info.services.isNotEmpty())
        // Every service must be on line T1 and have a non-blank countdown, not just the first one.
        info.services.forEach { service ->
            assertEquals("T1", service.lineNumber)
            assertTrue(service.countdown.isNotBlank())
        }
    }

    @Test
    fun aTripWithNoServiceGivesTheEmptyState() {
        val info = load("200010", "200310") // no line joins the two
        assertEquals(ServiceInfoStatus.EMPTY, info.serviceInfoStatus)
        assertTrue(info.services.isEmpty())
    }

    companion object {
        /**
         * JUnit runs this static method once before any test in the class, so the fake key store
         * is installed before the first test starts.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
