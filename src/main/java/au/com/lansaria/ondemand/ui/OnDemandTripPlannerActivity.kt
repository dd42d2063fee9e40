package au.com.lansaria.ondemand.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController
import app.ui.theme.AppTheme
import app.journey.OnDemandUserVerifyViewModel

class OnDemandTripPlannerActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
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
