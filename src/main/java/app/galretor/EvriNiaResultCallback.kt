/*
 * Receives the location disclosure screen's result and tells the activity's presenter whether
 * location is now enabled.
 */
package app.galretor

import androidx.activity.result.ActivityResultCallback
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureContract
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsActivity

class EvriNiaResultCallback(val activity: ServiceDetailsActivity) :
    ActivityResultCallback<LocationProminentDisclosureContract.Companion.Output> {
    override fun onActivityResult(output: LocationProminentDisclosureContract.Companion.Output) {
        // Only a result code of exactly 2000 passes true; every other code passes false.
        activity.presenter.onLocationEnabledChanged(output.resultCode == 2000)
    }
}
