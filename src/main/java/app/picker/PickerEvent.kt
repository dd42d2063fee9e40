package app.picker

/** Events that open or close a picker. */
sealed class PickerEvent {
    object Show : PickerEvent()
    object Dismiss : PickerEvent()
}
