/*
 * Applies a present-then-exact-length check to a CharSequence using mobile_code_length and its own
 * invalid-length message; unlike ExactLengthField it sets no errorResId.
 */
package app.validation

import app.ui.ResourceProvider
import app.validation.Validator.ErrorListener

class FixedLengthField(
  host: ErrorListener,
  resourcesSurface: ResourceProvider
) : Validator<CharSequence>(host, resourcesSurface) {

  val requiredLength: Int

  init {
    requiredLength = resourcesSurface.getInteger(R.integer.mobile_code_length)
  }

  override fun isEmpty() = value.isNullOrEmpty()

  override fun isValidOnFocusLost() = true

  override fun validate(): Boolean {
    if (isEmpty()) {
      setError(R.string.id_thisfieldiscompulsory)
      return false
    }
    val length = value?.length ?: return false
    // With a required length of 6, a 7-character value fails here.
    if (requiredLength != length) {
      setError(R.string.id_phone_number_is_an_invalid_length)
      return false
    }
    return true
  }
}
