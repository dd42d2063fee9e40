/*
 * Carries a BookingRequestDTO as a navigation argument. Inside a Bundle it is stored and read back
 * as a Parcelable. When it arrives as a string, it is parsed as JSON.
 */
package app.booking.trip

import android.os.Bundle
import androidx.navigation.NavType
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class BookingRequestNavType(isNullableAllowed: Boolean) :
    NavType<BookingRequestDTO>(isNullableAllowed) {
    /**
     * Yields null when the bundle has no entry for the key.
     */
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): BookingRequestDTO? =
        bundle.getParcelable<BookingRequestDTO>(key)

    /**
     * A new Gson is created for each parse and used through the instrumented fromJson wrapper.
     */
    override fun parseValue(value: String): BookingRequestDTO =
        GsonInstrumentation.fromJson(Gson(), value, BookingRequestDTO::class.java)

    override fun put(bundle: Bundle, key: String, value: BookingRequestDTO): Unit =
        bundle.putParcelable(key, value)
}
