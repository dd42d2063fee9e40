package au.com.lansaria.ondemand.ui

import android.os.Bundle
import app.compose.stability.ComposeStabilityMarker
import app.inject.lanveno.ApplicationModule
import app.inject.lanveno.LanveNoComponent
import app.inject.lanveno.RepositoryModule
import au.com.calvelix.travel.application.App
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController
import app.ui.theme.AppTheme
import app.booking.trip.BookMyRideViewModel
import app.journey.OnDemandUserVerifyViewModel
import app.ondemand.servicearea.ServiceAreaViewModel
import app.ui.events.BookingOrigin
import app.viewmodel2.ViewModelFactory
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmViewModel
import javax.inject.Inject
import locationpicker.LocationPickerViewModel

class OnDemandTripPlannerActivity : ComponentActivity() {

    // Set by App's on-demand component before onCreate reads them.
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var assistedFactoryServiceAreaViewModel: ServiceAreaViewModel.Factory

    @Inject
    lateinit var assistedFactoryLocationPickerScreenViewModel: LocationPickerViewModel.Creator

    @Inject
    lateinit var assistedFactoryBookMyRideViewModel: BookMyRideViewModel.ViewModelAssistedFactory

    @Inject
    lateinit var assistedFactoryBookingConfirmViewModel: BookingConfirmViewModel.Factory

    /**
     * Where the flow was started from (the ORIGIN_EXTRA of the starting intent); the on-demand flow
     * when the extra is missing.
     */
    fun getBookingOrigin(): BookingOrigin =
        (intent.getSerializableExtra("ORIGIN_EXTRA") as? BookingOrigin) ?: BookingOrigin.ON_DEMAND_FLOW

    fun bookingOrigin(): BookingOrigin = getBookingOrigin()

    /** The origin the location picker reports its analytics under. */
    fun locationPickerOrigin(): BookingOrigin = getBookingOrigin()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The on-demand graph, built from the same modules as HomeFragment's, sets the @Inject
        // fields before anything reads them.
        LanveNoComponent(
            ApplicationModule(application), RepositoryModule(), ComposeStabilityMarker(),
            (application as App).appInjector
        ).inject(this)
        super.onCreate(savedInstanceState)

        setContent {
            val navController = rememberNavController()

            // viewModels() scopes the ViewModel to the activity, so recomposition and rotation
            // reuse one instance instead of asking the factory again.
            val verifyUserViewModel: OnDemandUserVerifyViewModel by viewModels(
                factoryProducer = { viewModelFactory }
            )
            // Reassigned on every run of this content lambda, so origin is set before
            // VerifyUserScreen is composed.
            verifyUserViewModel.origin = bookingOrigin()

            AppTheme {
                VerifyUserScreen(
                    activity = this@OnDemandTripPlannerActivity,
                    navController = navController,
                    viewModel = verifyUserViewModel,
                    testTag = "ondemand_tripplanner_user_verify_screen"
                )
            }
        }
    }
}
