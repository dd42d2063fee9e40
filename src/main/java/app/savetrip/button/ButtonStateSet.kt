package app.savetrip.button

import au.com.calvelix.travel.application.R

/**
 * The four save-trip button states, named for their (isSaved, isDisabled) pair: falseFalse is a
 * trip not yet saved that can be saved, trueFalse a saved trip that can be removed, and the
 * ...True states the same while the button cannot be used (query not searchable, lookup pending).
 */
open class ButtonStateSet {
    val falseFalse = ButtonState(R.string.save_trip_button_save, R.drawable.ic_save_trip, true, R.string.save_trip_button_save_a11y)
    val trueFalse = ButtonState(R.string.save_trip_button_saved, R.drawable.ic_dynamic_saved, true, R.string.save_trip_button_saved_a11y)
    val falseTrue = falseFalse.copy(isEnabled = false)
    val trueTrue = trueFalse.copy(isEnabled = false)

    /** The state left when a click saves the trip (SaveTripStateRunnable then confirms the save). */
    val savedState: ButtonState get() = falseFalse

    /** The state left when a click removes the already saved trip (the message offers a reload). */
    val alreadySavedState: ButtonState get() = trueFalse

    /** Shown until the lookup has told whether the trip is saved. */
    fun defaultState(): ButtonState = falseTrue
}
