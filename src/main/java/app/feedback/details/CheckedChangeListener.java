/*
 * Reacts to a checked-state change in three steps: it enables inputs when the button becomes
 * checked, revalidates the agreement checkbox, and passes the new state to the presenter's
 * upload-result display.
 */
package app.feedback.details;

import android.widget.CompoundButton;

import app.validation.Validator;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsPresenter;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	public final FeedbackDetailsActivity activity;

	public CheckedChangeListener(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {

		// Unchecking does not disable the inputs again.
		if (isChecked) {
			activity.enableInputs();
		}

		final FeedbackDetailsPresenter presenter = activity.presenter;
		// Reads the agreement checkbox itself rather than the isChecked argument, so the validator
		// always sees that box.
		final boolean checked = activity.binding.agreementCheckBox.isChecked();
		final Validator validator = presenter.fileAttachment;
		// A null validator skips validation, but showUploadResult still runs.
		if (validator != null) {
			validator.validate(checked);
		}
		activity.presenter.showUploadResult(isChecked);
	}
}
