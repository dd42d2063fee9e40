/*
 * Sets up the on-demand trip planner screen by inflating a layout and then setting Compose content
 * that shows OnDemandTripPlannerScreen inside OpalApplicationTheme.
 */
package au.com.calvelix.travel.application.presentation.ondemand

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import au.com.calvelix.travel.R

class OnDemandTripPlannerActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_demand)
        setContent {
            OpalApplicationTheme {
                OnDemandTripPlannerScreen()
            }
        }
    }
}
