package boarditems

/** Where a departure time lies against now. */
enum class DepartureTimeStatus {
    PAST,
    NOW,
    FUTURE
}
