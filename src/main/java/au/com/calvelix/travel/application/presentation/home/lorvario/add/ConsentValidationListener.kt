package au.com.calvelix.travel.application.presentation.home.lorvario.add

import app.validation.Validator

/**
 * Error listener of the consent checkbox field: a missing consent gives the date-of-birth message
 * with the missing suffix, a given one the message with the example suffix (see showHint).
 */
class ConsentValidationListener(private val presenter: LorvaRioFormPresenter) : Validator.ErrorListener {
    override fun showError(errorMessage: CharSequence) = presenter.showHint(false)

    override fun clearError() = presenter.showHint(true)
}
