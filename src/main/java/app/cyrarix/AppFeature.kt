/*
 * Lists app features, each with a string value; CPC_REGISTRATION keeps the empty default.
 */
package app.cyrarix

enum class AppFeature(val value: String = "") {
    DEPARTURE_BOARD("departure-board"),
    TRIP_PLANNER("trip-planner"),
    COVIDSAFE_NOTIFICATION("covidsafe-notification"),
    CPC_REGISTRATION
}
