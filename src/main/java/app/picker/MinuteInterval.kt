package app.picker

import au.com.calvelix.travel.R
import android.content.res.Resources
import app.galretor.timepicker.PickerItem

/**
 * Enum used for a number picker.
 */
enum class MinuteInterval : PickerItem {
  /**
   * Picker index differs from the value: index 2 is THIRTY, 30 minutes.
   */
  ZERO, FIFTEEN, THIRTY, FORTY_FIVE;

  /** @suppress */
  override fun toPickerItem(index: Int): PickerItem = when (index) {
    // Indices outside 0–3 throw IllegalStateException; because of the else, a new constant
    // compiles even if not listed here.
    0 -> ZERO
    1 -> FIFTEEN
    2 -> THIRTY
    3 -> FORTY_FIVE
    else -> error("Unknown index passed in.")
  }

  /** @suppress */
  override fun toNumberPickerIndex() = when (this) {
    ZERO -> 0
    FIFTEEN -> 1
    THIRTY -> 2
    FORTY_FIVE -> 3
  }

  /** @suppress */
  override fun copy(resources: Resources) =
    resources.getQuantityString(
      R.plurals.board_minute_quantity,
      toIntValue(),
      toIntValue()
    )

  /**
   * Gets the integer version of the enum.
   *
   * @return number of minutes as [Int]
   */
  fun toIntValue() = when (this) {
    // Value is index × 15, e.g. FORTY_FIVE at index 3 gives 45; the plural form follows the
    // minutes.
    ZERO -> 0
    FIFTEEN -> 15
    THIRTY -> 30
    FORTY_FIVE -> 45
  }
}
