/*
 * Maps transport line symbols to display labels, which it reads through a ResourceProvider.
 */
package app.transport

import app.R
import app.ui.ResourceProvider

object TransportLineLabels {
    fun getLabel(resources: ResourceProvider, lineSymbol: String): String {
        // Matching is exact and case-sensitive, so "m" goes to the else branch. Any symbol not
        // listed, such as "XYZ", gets the unknown-line string with the raw symbol passed as its
        // argument.
        return when (lineSymbol) {
            "M" -> resources.getString(R.string.transport_line_metro)
            "BMT" -> resources.getString(R.string.transport_line_buddel_ch)
            "SHL" -> resources.getString(R.string.transport_line_sth)
            "SCO" -> resources.getString(R.string.transport_line_sco)
            "CCN" -> resources.getString(R.string.transport_line_cnc)
            "HUN" -> resources.getString(R.string.transport_line_htn)
            else -> resources.getString(R.string.transport_line_unknown, lineSymbol)
        }
    }
}
