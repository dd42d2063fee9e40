package origin

/** Which flow sent the user to sign in: the on-demand screens or the trip planner. */
enum class AuthOrigin {
    ON_DEMAND_FLOW,
    TRIP_PLANNER_FLOW,
}
