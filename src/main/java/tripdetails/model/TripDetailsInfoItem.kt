/*
 * Holds the text and flags for one trip details info row.
 */
package tripdetails.model

data class TripDetailsInfoItem(
        val text: CharSequence,
        val serviceInfo: String?,
        val showMore: Boolean
)
