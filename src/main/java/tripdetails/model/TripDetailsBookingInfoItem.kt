/*
 * Holds one booking info line and its optional link.
 */
package tripdetails.model

data class TripDetailsBookingInfoItem(
        val text: String,
        val link: String?
) {
    /**
     * hasLink depends only on the text. For example, "Book <a href" gives true even when link is
     * null.
     */
    val hasLink = text.contains("<a")
}
