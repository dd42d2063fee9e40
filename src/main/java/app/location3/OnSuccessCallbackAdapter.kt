/*
 * Lets a LocationFunctionAdapter serve as a Play services success listener, passing the possibly
 * null location straight through.
 */
package app.location3

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener

class OnSuccessCallbackAdapter(function: LocationFunctionAdapter) : OnSuccessListener<Location?> {
    val function: (Location?) -> Unit = function

    override fun onSuccess(result: Location?) {
        function(result) //automatically invoke function from constructor
    }
}
