/*
 * Turns a password into Valid or Invalid for the password criteria field. It uses one message for
 * a missing password and another for one that breaks the rules.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails

import app.validation.PasswordCriteriaField

class PasswordRuleCheck(private val presenter: PersonalDetailsPresenter): (String?) -> PasswordCriteriaField.PasswordCriteria.CriteriaResult {

    override fun invoke(password: String?): PasswordCriteriaField.PasswordCriteria.CriteriaResult = when {
        password.isNullOrEmpty() -> PasswordCriteriaField.PasswordCriteria.CriteriaResult.Invalid(R.string.password_rule_check_string_2)
        // Needs at least 8 characters including an upper-case letter, a lower-case letter, a digit
        // and a special character. So Abcdef1! passes, while Abcdefg1 fails because it has no
        // special character.
        password.length >= 8
                && (0 until password.length).any { password[it].isUpperCase() }
                && (0 until password.length).any { password[it].isLowerCase() }
                && (0 until password.length).any { password[it].isDigit() }
                && (0 until password.length).any { password[it] in PersonalDetailsPresenter.SPECIAL_CHARACTERS } -> PasswordCriteriaField.PasswordCriteria.CriteriaResult.Valid
        else -> PasswordCriteriaField.PasswordCriteria.CriteriaResult.Invalid(R.string.password_rule_check_string)
    }

}
