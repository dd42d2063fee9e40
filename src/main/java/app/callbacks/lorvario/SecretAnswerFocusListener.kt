package app.callbacks.lorvario

import android.view.View
import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivity

class SecretAnswerFocusListener(private val activity: SecretQuestionActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        activity.run {
            // Both inputs are read on every focus change and copied into cardVerifier before its
            // focus handling runs.
            val answer = binding.answerInput.text.toString()
            val passwordText = binding.newPasswordInput.text.toString()
            presenter.run {
                cardVerifier.run {
                    setValue(answer)
                    newPassword = passwordText
                    onFocusChanged(hasFocus)
                }

                // Validate on focus loss, or while focused when the verifier is not empty and both inputs have the same length
                if (!hasFocus || !cardVerifier.isEmpty() && answer.length == passwordText.length) {
                    if (cardVerifier.validate()) {
                        navigator.onAnswerValid()
                    } else {
                        navigator.onAnswerInvalid()
                    }
                }
            }
            // The continue button state is refreshed on every focus change, whether or not
            // validation ran.
            updateContinueEnabled()
        }
    }
}
