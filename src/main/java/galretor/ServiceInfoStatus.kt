package galretor

import kotlinx.serialization.Serializable

/**
 * Outcome of one departure load for the widget: departures found, none found, a failed load, or
 * no load because battery saver is on.
 */
@Serializable
enum class ServiceInfoStatus {
    SUCCESS,
    EMPTY,
    ERROR,
    ERROR_BATTERY_SAVE_MODE_ON
}
