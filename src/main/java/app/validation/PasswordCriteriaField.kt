/*
 * Delegates the whole check to a caller-supplied criteria function, which returns Valid or an
 * Invalid result carrying the string resource to show; the error resource id goes straight to the
 * Validator constructor.
 */
package app.validation

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import app.ui.ResourceProvider

class PasswordCriteriaField(
  fieldHost: FieldHostCallbacks,
  resourcesSurface: ResourceProvider,
  @IdRes errorResId: Int,
  val passwordValidationCriteria: PasswordCriteria
) : Validator<String>(fieldHost, resourcesSurface, errorResId) {

  val validatesOnFocusLost = true

  override fun isValidOnFocusLost() = validatesOnFocusLost

  override fun validate(): Boolean {
    // The when is exhaustive over the sealed result, so adding a new result type forces this
    // branch list to be updated.
    return when (val result = passwordValidationCriteria.criteria(value)) {
      is PasswordCriteria.CriteriaResult.Invalid -> {
        setError(result.stringRes)
        false
      }
      PasswordCriteria.CriteriaResult.Valid -> true
    }
  }

  class PasswordCriteria(val criteria: (String?) -> CriteriaResult) {

    sealed class CriteriaResult {
      object Valid : CriteriaResult()
      data class Invalid(@StringRes val stringRes: Int) : CriteriaResult()
    }
  }
}
