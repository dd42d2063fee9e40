/*
 * Hands out the activity's viewModelFactory property as a no-argument function, reading it again
 * on each call.
 */
package app.ui.events

import app.viewmodel2.ViewModelFactory
import au.com.lansaria.ondemand.ui.OnDemandTripPlannerActivity

class ViewModelFactoryProvider(private val activity: OnDemandTripPlannerActivity) : () -> ViewModelFactory {
    override fun invoke(): ViewModelFactory {
        return activity.viewModelFactory
    }
}
