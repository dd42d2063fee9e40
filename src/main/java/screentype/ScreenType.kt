package screentype

/**
 * Which end of a trip a stop search picks: the stop the trip leaves from or the one it goes to.
 * Stored by name in StopSearchState's parcel.
 */
enum class ScreenType {
    FROM,
    TO
}
