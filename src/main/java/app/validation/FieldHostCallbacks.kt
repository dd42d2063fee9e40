/*
 * Adapts two lambdas into an ErrorListener, so a caller can route error display and clearing
 * without writing a dedicated listener class.
 */
package app.validation

class FieldHostCallbacks(
  val onClear: () -> Unit,
  val onError: (CharSequence) -> Unit,
) : Validator.ErrorListener {
  override fun showError(errorMessage: CharSequence) = onError(errorMessage)
  override fun clearError() = onClear()
}
