package app.ui.events

/**
 * Where an on-demand booking was started: the on-demand screens or the trip planner.
 */
enum class BookingOrigin {
    ON_DEMAND_FLOW,
    TRIP_PLANNER_FLOW,
}
