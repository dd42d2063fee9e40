/*
 * Each text change from the character-count input first runs the presenter's emailInput validator
 * on the new text, then writes that text as the feedback description.
 */
package app.feedback.details;

import app.validation.Validator;

import au.com.calvelix.travel.application.domain.models.Feedback;
import au.com.calvelix.travel.application.presentation.help.feedback.details.CharacterCountEditTextView;
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsPresenter;

/**
 * Validates the updated description text and stores it on the feedback.
 */
public final class TextChangeListener implements CharacterCountEditTextView.TextChangeListener {

	public final FeedbackDetailsActivity activity;

	public TextChangeListener(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final void onTextChanged(final String text) {

		final FeedbackDetailsPresenter presenter = activity.presenter;
		// The validator held in emailInput is the one applied to this text; a null validator means
		// no validation is done.
		final Validator validator = presenter.emailInput;
		if (validator != null) {
			validator.validate(text);
		}
		final Feedback feedback = presenter.journey;
		// When there is no current feedback, the text is validated but not stored anywhere.
		if (feedback != null) {
			feedback.setDescription(text);
		}
	}
}
