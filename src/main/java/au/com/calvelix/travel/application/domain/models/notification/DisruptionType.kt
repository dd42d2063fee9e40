package au.com.calvelix.travel.application.domain.models.notification

/**
 * UNKNOWN is the fallback when a type is null or cannot be matched.
 */
enum class DisruptionType {
    /**
     * Incident
     */
    INCIDENT,

    /**
     * Delay
     */
    DELAY,

    /**
     * Track Work
     */
    TRACK_WORK,

    /**
     * Lift/Escalator outage
     */
    LIFT_ESCALATOR,

    /**
     * The type was null or its value could not be read/found.
     */
    UNKNOWN
}
