package app.cyrarix

/** How full a service is at a stop, as the trip and departure feeds report it. */
enum class Occupancy {
    MANY_SEATS,
    FEW_SEATS,
    STANDING_ROOM_ONLY,
    UNKNOWN
}
