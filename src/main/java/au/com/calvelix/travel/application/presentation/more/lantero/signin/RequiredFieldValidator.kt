/*
 * Turns a field's text into a criteria result: null or empty text gives Invalid with the
 * required-field string resource, and any other text, even only spaces, gives Valid.
 */
package au.com.calvelix.travel.application.presentation.more.lantero.signin

import au.com.calvelix.travel.application.R
import app.validation.PasswordCriteriaField

internal object RequiredFieldValidator : (String?) -> PasswordCriteriaField.PasswordCriteria.CriteriaResult {
    override fun invoke(text: String?): PasswordCriteriaField.PasswordCriteria.CriteriaResult {
        return if (text.isNullOrEmpty()) {
            PasswordCriteriaField.PasswordCriteria.CriteriaResult.Invalid(R.string.account_validation_required_field)
        } else {
            PasswordCriteriaField.PasswordCriteria.CriteriaResult.Valid
        }
    }
}
