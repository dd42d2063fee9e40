/*
 * Parcelable ride request holding the passenger count, the trips and the option flags. Its string
 * form is its JSON serialisation, percent-encoded so that it can sit inside a URI.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookmyride

import android.net.Uri
import android.os.Parcelable
import au.com.lansaria.ondemand.domain.model.trip.request.TripsDTO
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookingRequestDTO(
    val passengerCount: Int,
    val trips: List<TripsDTO>,
    val tpaId : String,
    val isPriority : Boolean,
    val isExpress : Boolean
) : Parcelable {
    /**
     * Gson turns the whole object into JSON through the New Relic wrapper, and Uri.encode then
     * escapes reserved characters.
     */
    override fun toString(): String = Uri.encode(GsonInstrumentation.toJson(Gson(), this))
}
