/*
 * Requires a non-empty CharSequence whose length equals phone_code_length, which is fetched once
 * when the field is built.
 */
package app.validation

import app.ui.ResourceProvider
import app.validation.Validator.ErrorListener

class FieldLengthMatchField(
  host: ErrorListener,
  resourcesSurface: ResourceProvider
) : Validator<CharSequence>(host, resourcesSurface) {

  val requiredLength: Int

  init {
    // The card number length is read once, at construction.
    requiredLength = resourcesSurface.getInteger(R.integer.phone_code_length)
  }

  override fun isEmpty() = value.isNullOrEmpty()

  override fun isValidOnFocusLost() = true

  override fun validate(): Boolean {
    // Emptiness is checked first so the compulsory message wins over the length message; with a
    // length of 10, "" gives the compulsory message and a 9-character value gives the must-contain
    // message.
    if (isEmpty()) {
      setError(R.string.id_thisfieldiscompulsory)
      return false
    }
    val length = value?.length ?: return true
    if (requiredLength != length) {
      setError(R.string.id_the_phone_number_must_contain)
      return false
    }
    return true
  }
}
