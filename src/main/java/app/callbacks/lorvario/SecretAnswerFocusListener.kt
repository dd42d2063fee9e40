/*
 * On each focus change of the answer field, copies both text fields into the presenter's card
 * verifier and may run validation. It then refreshes the activity's continue state.
 */
package app.callbacks.lorvario

import android.view.View
import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivity

class SecretAnswerFocusListener(private val activity: SecretQuestionActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        activity.run {
            val answer = binding.firstEditText.text.toString()
            val passwordText = binding.secondEditText.text.toString()
            secretQuestionPresenter.run {
                cardVerifier.run {
                    setValue(answer)
                    expectedPassword = passwordText
                    onFocusChanged(hasFocus)
                }

                // Validate on focus loss, or while focused when the verifier is not empty and both inputs have the same length
                if (!hasFocus || !cardVerifier.isEmpty() && answer.length == passwordText.length) {
                    if (cardVerifier.validate()) {
                        navigator.showLoading()
                    } else {
                        navigator.hideLoading()
                    }
                }
            }
            updateContinueEnabled()
        }
    }
}
