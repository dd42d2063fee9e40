/*
 * Confirms a second password entry against the text last passed to setNewPassword, and on a match
 * also revalidates the linked PasswordField so both fields clear their errors together.
 */
package app.validation

import app.ui.ResourceProvider
import app.validation.Validator.ErrorListener

class PasswordConfirmField(
  fieldHost: ErrorListener,
  resourcesSurface: ResourceProvider,
  val passwordField: PasswordField?
) : Validator<String>(fieldHost, resourcesSurface) {

  /**
   * This stays null until setNewPassword is called, so any non-empty entry before then is a
   * mismatch.
   */
  var expectedPassword: String? = null

  override fun isEmpty() = value.isNullOrEmpty()

  override fun isValidOnFocusLost() = true

  override fun validate(): Boolean {
    if (isEmpty()) {
      setError(R.string.id_thisfieldiscompulsory)
      return false
    }

    if (value == null) return false

    // Clears any earlier message so only the outcome below is shown.
    clearError()

    val passwordsMatch = value == expectedPassword
    if (passwordsMatch) {
      if (passwordField != null) {
        // A match still fails if the original password is too weak; that field reports its own
        // error.
        if (!passwordField.validate()) return false
        clearError()
        passwordField.clearError()
      }
    } else {
      setError(R.string.id_the_passwords_do_not_match)
    }
    return passwordsMatch
  }

  fun setNewPassword(newPassword: String) {
    expectedPassword = newPassword
  }
}
