package app.relativetime

/**
 * The unit a relative time is counted in: minutes below 100 minutes, hours up to a day, then days.
 */
enum class TimeUnit {
    MINUTES,
    HOURS,
    DAYS
}
