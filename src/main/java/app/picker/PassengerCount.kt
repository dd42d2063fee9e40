package app.picker

import au.com.calvelix.travel.R
import android.content.res.Resources
import app.galretor.timepicker.PickerItem

/**
 * Enum used for a number picker.
 */
enum class PassengerCount : PickerItem {
  /**
   * Picker index equals passenger count, e.g. index 2 is TWO, 2 passengers.
   */
  ZERO, ONE, TWO, THREE;

  /** @suppress */
  override fun toPickerItem(index: Int): PickerItem = when (index) {
    // Indices outside 0–3 throw IllegalStateException; this when has an else, so a new constant
    // compiles without being added here.
    0 -> ZERO
    1 -> ONE
    2 -> TWO
    3 -> THREE
    else -> error("Unknown index passed in.")
  }

  /** @suppress */
  override fun toNumberPickerIndex() = when (this) {
    ZERO -> 0
    ONE -> 1
    TWO -> 2
    THREE -> 3
  }

  /** @suppress */
  override fun copy(resources: Resources) =
    resources.getQuantityString(
      R.plurals.board_passenger_quantity,
      toIntValue(),
      toIntValue()
    )

  /**
   * Gets the integer version of the enum.
   *
   * @return number of passengers as [Int]
   */
  fun toIntValue() = when (this) {
    // Used both to pick the plural form and as its format argument.
    ZERO -> 0
    ONE -> 1
    TWO -> 2
    THREE -> 3
  }
}
