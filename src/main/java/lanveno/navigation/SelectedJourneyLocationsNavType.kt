/*
 * Lets navigation carry a SelectedJourneyLocationsDTO as an argument: bundle reads and writes use
 * its Parcelable form, while parseValue builds it from a JSON string with Gson.
 */
package lanveno.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.google.gson.Gson as JsonSerializer
import au.com.lansaria.ondemand.ui.lanveno.dto.SelectedJourneyLocationsDTO

internal class SelectedJourneyLocationsNavType(
    isNullableAllowed: Boolean
):
    NavType<SelectedJourneyLocationsDTO>(isNullableAllowed) {
    override fun get(bundle: Bundle, key: String): SelectedJourneyLocationsDTO? {
        return bundle.getParcelable(key)
    }

    /**
     * Malformed JSON makes Gson throw rather than return a value, so parse errors surface to the
     * navigation caller.
     */
    override fun parseValue(value: String): SelectedJourneyLocationsDTO {
        return JsonSerializer().fromJson(value, SelectedJourneyLocationsDTO::class.java)
    }

    override fun put(bundle: Bundle, key: String, value: SelectedJourneyLocationsDTO) {
        return bundle.putParcelable(key, value)
    }
}
