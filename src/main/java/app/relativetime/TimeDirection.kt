package app.relativetime

/**
 * Where a time lies against the reference time: before it, within half a minute of it, or after
 * it.
 */
enum class TimeDirection {
    PAST,
    NOW,
    FUTURE
}
