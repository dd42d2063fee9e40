/*
 * Checks that a code String is present and exactly mobile_code_length characters long, reporting
 * the first failure through the host.
 */
package app.validation

import androidx.annotation.IdRes
import app.onboarding.handlers.TextInputErrorListener
import app.ui.ResourceProvider

class ExactLengthField(
  host: TextInputErrorListener,
  resourcesSurface: ResourceProvider,
  @IdRes errorResId: Int
) : Validator<String>(host, resourcesSurface) {

  val requiredLength: Int

  init {
    this.errorResId = errorResId
    // This is read once at construction and reused by every validate call.
    requiredLength = resourcesSurface.getInteger(R.integer.mobile_code_length)
  }

  override fun isEmpty() = value.isNullOrEmpty()

  override fun isValidOnFocusLost() = true

  override fun validate(): Boolean {
    if (isEmpty()) {
      setError(R.string.id_thisfieldiscompulsory)
      return false
    }
    val length = value?.length
    // With a length of 6, "12345" fails here and "123456" passes.
    if (length == null || requiredLength != length) {
      setError(R.string.id_invalid_code_length)
      return false
    }
    return true
  }
}
