package app.ui.events

import android.os.Bundle
import androidx.navigation.NavType
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

/**
 * Carries the chosen [OnDemandServiceAreaDTO] to the location picker: parcelled in bundles, and as
 * the JSON that [OnDemandServiceAreaDTO.toString] puts in the route.
 */
object OnDemandServiceAreaNavType : NavType<OnDemandServiceAreaDTO>(false) {
    override fun get(bundle: Bundle, key: String): OnDemandServiceAreaDTO? = bundle.getParcelable(key)

    override fun parseValue(value: String): OnDemandServiceAreaDTO =
        GsonInstrumentation.fromJson(Gson(), value, OnDemandServiceAreaDTO::class.java)

    override fun put(bundle: Bundle, key: String, value: OnDemandServiceAreaDTO) {
        bundle.putParcelable(key, value)
    }
}
