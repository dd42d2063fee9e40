package au.com.calvelix.travel.application.presentation.home.lorvario.add

import app.format.ValidatorGroup
import app.validation.PasswordConfirmField
import app.validation.Validator

/**
 * The reset-password presenter as the secret-question form's listeners see it: the secret answer
 * (questionField), the new password (answerField) with the confirm check that follows it, the
 * form's validation, and the submit step.
 */
class SecretQuestionActivityPresenter(private val presenter: ResetPasswordFragment) {

    @JvmField
    val questionField = FormField(presenter.cardNumberInput)

    @JvmField
    val answerField = FormField(presenter.cardCscInput)

    @JvmField
    val answerChecker = AnswerChecker(presenter.cardVerifier)

    @JvmField
    val validation = Validation(presenter.validatorGroup)

    /** The new password's check icon: hidden while the password is invalid, shown once it is valid. */
    @JvmField
    val view: SecretQuestionView = object : SecretQuestionView {
        override fun onAnswerInvalid() = presenter.navigator.showNetworkError()

        override fun onAnswerChanged() = presenter.navigator.showCardExpired()
    }

    /** Submits the form: the stored reset attempts are checked first. */
    fun updateContinue() {
        presenter.checkResetAllowed()
    }

    interface SecretQuestionView {
        fun onAnswerInvalid()

        fun onAnswerChanged()
    }

    /** One input of the form; valid is updated when the input gains or loses focus. */
    class FormField(private val field: Validator<String>) {
        @JvmField
        var valid: Boolean = false

        fun setText(text: String) {
            field.setValue(text)
        }

        fun setFocused(focused: Boolean) {
            field.onFocusChanged(focused)
            valid = field.isValid
        }
    }

    /** Keeps the confirm field comparing against the latest new password. */
    class AnswerChecker(private val verifier: PasswordConfirmField) {
        fun check(newPassword: String) {
            verifier.setNewPassword(newPassword)
        }
    }

    class Validation(private val group: ValidatorGroup) {
        fun isValid(): Boolean = group.allValid()
    }
}
