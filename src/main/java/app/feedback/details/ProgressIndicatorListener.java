/*
 * Validator error listener that turns the description input's error state on when an error is
 * shown and off when it is cleared.
 */
package app.feedback.details;

import androidx.annotation.NonNull;

import app.validation.Validator;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;

public final class ProgressIndicatorListener implements Validator.ErrorListener {

	public final FeedbackDetailsActivity activity;

	public ProgressIndicatorListener(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final void showError(@NonNull CharSequence message) {

		// The message text is ignored, so every error sets the same state.
		activity.binding.descriptionInput.setErrorState(true);
	}

	@Override
	public final void clearError() {

		activity.binding.descriptionInput.setErrorState(false);
	}
}
