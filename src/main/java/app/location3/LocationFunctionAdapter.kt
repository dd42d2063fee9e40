/*
 * Delegates each call to the wrapped function, passing the possibly null location unchanged.
 */
package app.location3

import android.location.Location

class LocationFunctionAdapter(val function: (Location?) -> Unit) :
    ((Location?) -> Unit) {
    override fun invoke(location: Location?) {
        function(location)
    }
}
