/*
 * Enforces presence only when required; its setError override replaces any requested message with
 * id_invalid.
 */
package app.validation

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import app.ui.ResourceProvider
import app.validation.Validator.ErrorListener

class RequiredTextField : Validator<String> {

  var required: Boolean
  val host: ErrorListener

  /**
   * This short form is always required and keeps the base class's error resource id.
   */
  constructor(host: ErrorListener, resourcesSurface: ResourceProvider) : super(host, resourcesSurface) {
    this.host = host
    required = true
  }

  constructor(
    @IdRes errorResId: Int,
    host: ErrorListener,
    resourcesSurface: ResourceProvider,
    required: Boolean
  ) : super(host, resourcesSurface) {
    this.host = host
    this.required = required
    this.errorResId = errorResId
  }

  /**
   * Null and "" both count as empty.
   */
  override fun isEmpty() = value.isNullOrEmpty()

  override fun isValidOnFocusLost() = required

  override fun setError(@StringRes error: Int) {
    super.setError(R.string.id_invalid)
  }

  override fun validate(): Boolean {
    if (required && isEmpty()) {
      // Calls super directly so the compulsory message is not replaced by this class's setError
      // override.
      super.setError(R.string.id_thisfieldiscompulsory)
      return false
    }
    return true
  }
}
