package alerts

/** The kind of a disruption notice; stored by name, so the names must stay as they are. */
enum class DisruptionAlertType {
    INCIDENT,
    DELAY,
    LIFT_ESCALATOR,
    TRACK_WORK,
    UNKNOWN
}
