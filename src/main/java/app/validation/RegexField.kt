/*
 * Validates an optional or required email field: an empty value passes unless required, and
 * otherwise the whole text must match EmailValidator.EMAIL_PATTERN. Every override is final, so
 * subclasses cannot change this logic.
 */
package app.validation

import app.ui.ResourceProvider

abstract class RegexField(
  host: Validator.ErrorListener,
  resourcesSurface: ResourceProvider,
  val required: Boolean
) : Validator<String>(host, resourcesSurface) {

  final override fun isEmpty() = value.isNullOrEmpty()

  final override fun isValidOnFocusLost() = required

  final override fun validate(): Boolean {
    if (isEmpty()) {
      if (required) {
        setError(R.string.id_thisfieldiscompulsory)
        return false
      }
      return true
    }

    val text = value ?: return false

    // matches() requires the entire string to fit the pattern, not just a substring.
    if (!EmailValidator.EMAIL_PATTERN.matcher(text).matches()) {
      setError(R.string.id_pleaseenteravalidemailaddress)
      return false
    }
    return true
  }
}
