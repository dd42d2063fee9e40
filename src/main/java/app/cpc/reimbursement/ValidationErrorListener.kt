/*
 * Receives validator error callbacks and discards both, so nothing is shown.
 */
package app.cpc.reimbursement

import app.validation.Validator

class ValidationErrorListener : Validator.ErrorListener {

  override fun showError(errorMessage: CharSequence) {
    // no-op
  }

  override fun clearError() {
    // no-op
  }

}
