/*
 * Requires a non-empty password, then a strength test: at least eight characters with at least one
 * uppercase letter, one lowercase letter and one digit.
 */
package app.validation

import app.ui.ResourceProvider
import app.validation.Validator.ErrorListener

class PasswordField(
  fieldHost: ErrorListener,
  resourcesSurface: ResourceProvider
) : Validator<String>(fieldHost, resourcesSurface) {

  override fun isEmpty() = value.isNullOrEmpty()

  override fun isValidOnFocusLost() = true

  override fun validate(): Boolean {
    if (isEmpty()) {
      setError(R.string.id_thisfieldiscompulsory)
      return false
    }
    if (!PasswordStrengthChecker.isStrongPassword(value)) {
      setError(R.string.id_please_choose_a_stronger_password)
      return false
    }
    return true
  }

  object PasswordStrengthChecker {
    fun isStrongPassword(password: String?): Boolean {
      // Null and empty are rejected first, so password is smart-cast to non-null below.
      if (password.isNullOrEmpty()) return false

      val minLength = 8
      if (password.length < minLength) return false

      var hasUpperCase = false
      var hasLowerCase = false
      var hasDigit = false

      // Each character sets at most one flag, in the first matching branch; symbols set none. For
      // "Abcdefg1" all three flags end true, while "abcdefg1" fails for lack of an uppercase
      // letter.
      for (char in password) {
        when {
          char.isUpperCase() -> hasUpperCase = true
          char.isLowerCase() -> hasLowerCase = true
          char.isDigit() -> hasDigit = true
        }

        // After finding all the characters, break the loop for efficiency
        if (hasUpperCase && hasLowerCase && hasDigit) break
      }

      // Validate if the password meets all the required conditions
      return hasUpperCase && hasLowerCase && hasDigit
    }
  }
}
