/*
 * Hosts the booking confirmation flow in a single activity. onCreate first injects the assisted
 * view model factory, then composes a themed navigation host. The host's graph is built from a DTO
 * holding the trip id from the launching intent. Destination content later reads the injected
 * factory through this activity, so injection has to finish before any content composes.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

import app.ui.theme.AppTheme as OnDemandTheme
import D6.AppComponentProvider
import V6.ApplicationContextProvider
import V6.BookingConfirmModuleFactory
import bookingconfirm.map.BookingConfirmNavGraphLambda as BookingConfirmNavigateHandler
import f6.ComposeFactoryHolder

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import javax.inject.Inject

class OnDemandBookingConfirmActivity: ComponentActivity() {

    /**
     * Reading this before inject(this) runs throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var assistedFactoryBookingConfirmViewModel: BookingConfirmViewModel.Factory

    @OptIn(ExperimentalAnimationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Builds the screen's dependency graph and injects the assisted view model factory.
        DaggerOnDemandBookingConfirmComponent.factory()
            .create(
                appComponent = AppComponentProvider.create(application),
                ApplicationContextProvider(application),
                dependencyProviderModule = BookingConfirmModuleFactory(),
                factoryHolder = ComposeFactoryHolder()
            )
            .inject(this)

        // Injection runs before this call, so the field is already set when the framework and
        // content start using the activity.
        super.onCreate(savedInstanceState)

        setContent {
            val navController = rememberNavController()
            // A missing extra becomes an empty id rather than null, so a DTO is always built.
            val bookingId = intent.getStringExtra("bookingTripId").orEmpty()
            val dto = BookingConfirmDTO(
                tripId = bookingId
            )
            OnDemandTheme {
                OnDemandTripPlannerNavigation(navController, dto)
            }
        }
    }

    @ExperimentalAnimationApi
    @Composable
    fun OnDemandTripPlannerNavigation(
        navHostController: NavHostController,
        dto: BookingConfirmDTO
    ) {
        // The graph builder is remembered per DTO and activity, so it is rebuilt only when one of
        // them changes.
        NavHost(
            navController = navHostController,
            startDestination = "ondemand_trip_journey_booking_confirm_screen/bookingconfirm",
            builder = remember(dto, this@OnDemandBookingConfirmActivity) {
                BookingConfirmNavigateHandler(
                    dto,
                    this@OnDemandBookingConfirmActivity
                )
            }
        )
    }
}
