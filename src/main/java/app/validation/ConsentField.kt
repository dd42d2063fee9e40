/*
 * Validates a Boolean consent flag: a required field passes only when the value is true, and an
 * optional one always passes.
 */
package app.validation

import androidx.annotation.IdRes
import app.ui.ResourceProvider
import app.validation.Validator.ErrorListener

class ConsentField(
  @IdRes errorResId: Int,
  fieldHost: ErrorListener,
  resourcesSurface: ResourceProvider,
  val required: Boolean
) : Validator<Boolean>(fieldHost, resourcesSurface) {

  init {
    this.errorResId = errorResId
  }

  override fun isValidOnFocusLost() = required

  override fun validate(): Boolean {
    // Null counts as unchecked, so a required field with no value fails.
    if (value != true && required) {
      setError("")
      return false
    }
    return true
  }
}
