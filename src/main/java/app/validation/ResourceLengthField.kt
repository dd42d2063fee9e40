/*
 * Checks a String for presence and for an exact length taken from code_length, which is looked up
 * again on every validate call rather than cached.
 */
package app.validation

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import app.ui.ResourceProvider
import app.validation.Validator.ErrorListener

class ResourceLengthField(
  host: ErrorListener,
  resourcesSurface: ResourceProvider,
  @IdRes errorResId: Int
) : Validator<String>(host, resourcesSurface) {

  val resources: ResourceProvider

  init {
    this.errorResId = errorResId
    this.resources = resourcesSurface
  }

  override fun isEmpty() = value.isNullOrEmpty()

  override fun isValidOnFocusLost() = true

  /**
   * Any setError(Int) routed through this override shows the email-address message, so validate
   * uses super to keep its own messages.
   */
  override fun setError(@StringRes error: Int) {
    super.setError(R.string.id_pleaseenteravalidemailaddress)
  }

  override fun validate(): Boolean {
    if (isEmpty()) {
      super.setError(R.string.id_thisfieldiscompulsory)
      return false
    }
    val length = value?.length
    // With code_length 6, "abc" fails here with the invalid-length message.
    if (length == null || resources.getInteger(R.integer.code_length) != length) {
      super.setError(R.string.id_this_field_has_an_invalid_length)
      return false
    }
    return true
  }
}
