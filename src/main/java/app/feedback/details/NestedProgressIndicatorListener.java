/*
 * Validator error listener that marks a failure by putting the reference input inside the details
 * binding into its error state, and takes it out again when the error clears.
 */
package app.feedback.details;

import androidx.annotation.NonNull;

import app.validation.Validator;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;

public final class NestedProgressIndicatorListener implements Validator.ErrorListener {

	public final FeedbackDetailsActivity activity;

	public NestedProgressIndicatorListener(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final void showError(@NonNull CharSequence message) {

		// The message is ignored, so every error looks the same on this input.
		activity.binding.details.referenceInput.setErrorState(true);
	}

	@Override
	public final void clearError() {

		activity.binding.details.referenceInput.setErrorState(false);
	}
}
