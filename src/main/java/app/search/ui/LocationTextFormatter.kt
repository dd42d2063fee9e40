package app.search.ui

import android.content.Context
import app.newtrip.injection.LocationFormatter
import app.transport.TransportModeLabels
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation

/**
 * Texts and icons of one row of the location search results.
 */
object LocationTextFormatter {

    /** Icons of the location's transport modes, in the preferred display order of the modes. */
    @JvmStatic
    fun iconIds(opalLocation: OpalLocation): List<Int> {
        val order = TransportModeLabels.getTransportModes()
        return (opalLocation.modes ?: emptyList())
            .sortedWith(compareBy(nullsLast()) { mode -> order.indexOf(mode).takeIf { it >= 0 } })
            .map { TransportModeLabels.getIconResource(it) }
    }

    /** The locality shown after the location's name. */
    @JvmStatic
    fun title(opalLocation: OpalLocation): String =
        LocationFormatter.buildFormatDetails(opalLocation).secondSection ?: ""

    /** The whole location text, as read out for the row. */
    @JvmStatic
    fun subtitle(opalLocation: OpalLocation, context: Context): String =
        LocationFormatter.locationToSpannable(opalLocation, context).toString()
}
