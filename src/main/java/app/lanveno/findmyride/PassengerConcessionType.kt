package app.lanveno.findmyride

import androidx.annotation.StringRes
import au.com.lansaria.ondemand.R

/**
 * The main passenger's fare type, chosen in the find-my-ride drop-down: [title] is the drop-down
 * label, [apiValue] the string resource whose text the trip request sends as the passenger type.
 */
enum class PassengerConcessionType(
    @StringRes val title: Int,
    @StringRes val apiValue: Int,
) {
    ADULT(title = R.string.passenger_concession_adult, apiValue = R.string.gtm_paxadult),
    CONCESSION(title = R.string.passenger_concession_concession, apiValue = R.string.gtm_paxconcession),
    CHILD(title = R.string.passenger_concession_child, apiValue = R.string.gtm_paxchild);

    companion object {
        /** Each type under its drop-down label, to map a picked item back to its type. */
        val map: Map<Int, PassengerConcessionType> = values().associateBy { it.title }
    }
}
