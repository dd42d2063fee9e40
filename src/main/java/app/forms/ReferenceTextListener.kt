package app.forms

import au.com.calvelix.travel.application.presentation.help.feedback.details.CharacterCountEditTextView
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity

/**
 * Copies the reference typed on the feedback details form into the feedback and validates it.
 */
class ReferenceTextListener(private val activity: FeedbackDetailsActivity) : CharacterCountEditTextView.TextChangeListener {
    override fun onTextChanged(text: String?) {
        val presenter = activity.presenter
        presenter.phoneNumberInput?.validate(text)
        presenter.journey?.occurrenceLocation = text
    }
}
