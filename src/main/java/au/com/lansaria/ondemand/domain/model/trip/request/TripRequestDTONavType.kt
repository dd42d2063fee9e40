package au.com.lansaria.ondemand.domain.model.trip.request

import android.os.Bundle
import androidx.navigation.NavType
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

/**
 * The book-my-ride route's trip request argument: JSON in the route string, the Parcelable in
 * bundles. Not nullable.
 */
@Instrumented
class TripRequestDTONavType : NavType<TripRequestDTO>(false) {

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): TripRequestDTO? =
        bundle.getParcelable<TripRequestDTO>(key)

    override fun parseValue(value: String): TripRequestDTO =
        GsonInstrumentation.fromJson(Gson(), value, TripRequestDTO::class.java)

    override fun put(bundle: Bundle, key: String, value: TripRequestDTO): Unit =
        bundle.putParcelable(key, value)
}
