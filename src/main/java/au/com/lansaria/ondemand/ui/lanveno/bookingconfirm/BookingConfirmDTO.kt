/*
 * Carries a trip id as a parcelable value whose string form is its Gson JSON, percent-encoded with
 * Uri.encode so that it can sit inside a URI.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

import com.google.gson.Gson
import android.net.Uri
import android.os.Parcelable
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import kotlinx.parcelize.Parcelize

@Instrumented
@Parcelize
data class BookingConfirmDTO(val tripId: String) : Parcelable {
    override fun toString(): String {
        return Uri.encode(GsonInstrumentation.toJson(Gson(), this))
    }
}
