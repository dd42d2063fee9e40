/*
 * Validates an email String in three ordered checks, stopping at the first failure: present, at
 * least five characters, then a whole-string regex match.
 */
package app.validation

import app.ui.ResourceProvider
import app.validation.Validator.ErrorListener

class EmailField(
  formErrorListener: ErrorListener,
  resources: ResourceProvider
) : Validator<String>(formErrorListener, resources) {

  override fun isValidOnFocusLost() = true

  override fun validate(): Boolean {
    val text = value
    if (text.isNullOrEmpty()) {
      setError(R.string.id_thisfieldiscompulsory)
      return false
    }
    if (text.length < 5) {
      setError(R.string.id_input_too_short)
      return false
    }
    // There are two alternatives: a bare token of 5 to 128 letters, digits, underscores, dots or
    // hyphens, or an address with @, a domain and a final label of two or more letters.
    val regex = "(^[a-zA-Z0-9_.-]{5,128}$)|(^([A-Za-z0-9!#%&\$.*+-/=?^_’{!}~]+)@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$)"
    if (!Regex(regex).matches(text)) {
      setError(R.string.id_youremailaddressisinvalid)
      return false
    }
    return true
  }
}
