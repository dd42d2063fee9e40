package toggle

/**
 * A two-state control that reports its check changes to [onCheckedChange] (CallbackRunnable's
 * kind 1 checks one and reports it).
 */
interface ToggleControl {
    var checked: Boolean

    fun onCheckedChange(control: ToggleControl, checked: Boolean)
}
