/*
 * Routes validator errors to the register screen's generic error display; clearing an error does
 * nothing.
 */
package au.com.calvelix.travel.application.presentation.onboarding.register

import app.validation.Validator

class FieldHostListener(val presenter: RegisterPresenter) : Validator.ErrorListener {
    override fun showError(errorMessage: CharSequence) {
        presenter.viewSurface.showGenericError()
    }

    override fun clearError() {
    }

}
