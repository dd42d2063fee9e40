/*
 * Lets the navigation library carry a booking-confirmation object between destinations. It writes
 * the object into a Bundle with put, reads it back with get, and builds it from a string with
 * parseValue.
 */
package bookingconfirm.map

import android.os.Bundle
import androidx.navigation.NavType
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmDTO
import com.google.gson.Gson as JsonSerializer
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

// Passes a BookingConfirmDTO as a navigation argument, parcelled in bundles and JSON in routes
class BookingConfirmDtoNavType(
    isNullableAllowed: Boolean
) : NavType<BookingConfirmDTO>(isNullableAllowed) {
    /**
     * Returns null when the key is absent. Whether navigation accepts a null argument depends on
     * the isNullableAllowed flag passed to the base class.
     */
    override fun get(bundle: Bundle, key: String): BookingConfirmDTO? {
        return bundle.getParcelable(key)
    }

    /**
     * Builds a new Gson on every call and parses through the monitoring wrapper. Malformed JSON
     * fails with Gson's parse exception.
     */
    override fun parseValue(value: String): BookingConfirmDTO {
        return GsonInstrumentation.fromJson(JsonSerializer(), value, BookingConfirmDTO::class.java)
    }

    override fun put(bundle: Bundle, key: String, value: BookingConfirmDTO) {
        bundle.putParcelable(key, value)
    }
}
