package locationpicker

/**
 * What the user did on the location picker that the view model reports: [Exit] is leaving the
 * flow from the picker.
 */
sealed class LocationPickerUserEvent {
    object Exit : LocationPickerUserEvent()
}
