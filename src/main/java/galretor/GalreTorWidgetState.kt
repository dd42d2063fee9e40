package galretor

import kotlinx.serialization.Serializable

/**
 * What a departure board widget shows: the configure prompt, a loading indicator, the departures,
 * an empty list, or an error (a general one, or battery saver blocking background refresh).
 */
@Serializable
enum class GalreTorWidgetState {
    NOT_CONFIGURED,
    LOADING,
    DATA_LOADED,
    EMPTY_DATA,
    ERROR,
    ERROR_BATTERY_SAVE_MODE_ON
}
