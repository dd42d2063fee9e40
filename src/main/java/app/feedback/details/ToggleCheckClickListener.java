/*
 * On click, flips the agreement checkbox and then checks its new state with the presenter's
 * fileAttachment validator.
 */
package app.feedback.details;

import android.view.View;
import android.widget.CompoundButton;

import app.validation.Validator;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsPresenter;

public final class ToggleCheckClickListener implements View.OnClickListener {

	public final FeedbackDetailsActivity activity;

	public ToggleCheckClickListener(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {

		{
			final FeedbackDetailsActivity activity = this.activity;
			final CompoundButton checkbox = activity.binding.agreementCheckBox;
			// Any OnCheckedChangeListener on the box is called from inside setChecked, before the
			// validation below runs.
			checkbox.setChecked(!checkbox.isChecked());
		}

		final FeedbackDetailsPresenter presenter = activity.presenter;
		// The state is read back after toggling, so the validator sees the new value; a null
		// validator skips validation.
		final boolean check = activity.binding.agreementCheckBox.isChecked();
		final Validator validator = presenter.fileAttachment;
		if (validator != null) {
			validator.validate(check);
		}
	}
}
