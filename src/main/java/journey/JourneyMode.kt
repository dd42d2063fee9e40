package journey

/**
 * The four ways the trip planner can search a journey. Each has its own tab and its own search.
 */
enum class JourneyMode {
    PUBLIC_TRANSPORT,
    DRIVE,
    WALK,
    CYCLE
}
