/*
 * Wraps any target as a no-argument callback; the kind fixed at construction decides, on each
 * call, how the target is cast and run.
 */
package locationpicker

import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripPresenter

// Shared callback: kind selects what is run on target.
class CallbackAction(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Kinds 0, 1 and 2 all run target as a plain function, while every other kind (e.g. 3 or
        // -1) needs a SaveTripPresenter, or the cast throws ClassCastException.
        when (kind) {
            0 -> (target as () -> Unit).invoke()
            1 -> (target as () -> Unit).invoke()
            2 -> (target as () -> Unit).invoke()
            else -> (target as SaveTripPresenter).runSearch()
        }
    }
}
