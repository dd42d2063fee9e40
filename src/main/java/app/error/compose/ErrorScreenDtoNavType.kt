/*
 * Lets the navigation library carry an ErrorScreenDTO as a route argument. In a Bundle the DTO is
 * stored and read as a Parcelable under the argument key. From a string it is parsed as JSON by
 * Gson, through New Relic's GsonInstrumentation wrapper.
 */
package app.error.compose

import android.os.Bundle
import androidx.navigation.NavType
import au.com.lansaria.core.design.compose.error.ErrorScreenDTO
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

// parameters is NavType<ErrorScreenDTO>, 0 properties
class ErrorScreenDtoNavType(isNullableAllowed: Boolean) : NavType<ErrorScreenDTO>(isNullableAllowed) {
    // signature: (Bundle, String) -> ErrorScreenDTO?
    override fun get(bundle: Bundle, key: String): ErrorScreenDTO? {
        // Returns null when the key is absent from the bundle.
        return bundle.getParcelable(key)
    }
    // signature: (String) -> ErrorScreenDTO
    override fun parseValue(value: String): ErrorScreenDTO {
        // A new Gson is built on each parse, and malformed JSON makes Gson throw.
        return GsonInstrumentation.fromJson(Gson(), value, ErrorScreenDTO::class.java)
    }
    // signature: (Bundle, String, ErrorScreenDTO) -> Unit
    override fun put(bundle: Bundle, key: String, value: ErrorScreenDTO) {
        // Mirrors get, using the same key and Parcelable form.
        return bundle.putParcelable(key, value)
    }
}
