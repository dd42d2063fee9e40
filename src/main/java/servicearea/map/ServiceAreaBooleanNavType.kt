/*
 * Navigation calls parseValue when it reads this argument out of a route, then put to store the
 * result in the destination's arguments and get to read it back. The DTO therefore crosses the
 * route once as text and travels afterwards as a Parcelable.
 */
package servicearea.map

import android.os.Bundle
import androidx.navigation.NavType
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreasDTO
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

/**
 * The service-area screen's route argument: JSON in the route string, the Parcelable in bundles.
 */
@Instrumented
class ServiceAreaBooleanNavType(isNullableAllowed: Boolean) :
    NavType<OnDemandServiceAreasDTO>(isNullableAllowed) {

    /**
     * The untyped getParcelable overload is deprecated on newer APIs; it yields null when key is
     * absent.
     */
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): OnDemandServiceAreasDTO? =
        bundle.getParcelable<OnDemandServiceAreasDTO>(key)

    /**
     * A new Gson is created per parse, through the New Relic wrapper; malformed JSON makes Gson
     * throw.
     */
    override fun parseValue(value: String): OnDemandServiceAreasDTO =
        GsonInstrumentation.fromJson(Gson(), value, OnDemandServiceAreasDTO::class.java)

    override fun put(bundle: Bundle, key: String, value: OnDemandServiceAreasDTO): Unit =
        bundle.putParcelable(key, value)
}
