/*
 * Dialog action that resets the feedback form in five steps: it drops every registered form
 * validator, sets the presenter's settings-return and refresh flags, marks the current feedback as
 * reset, clears the view's fields and dismisses the dialog.
 */
package app.feedback.details;

import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import au.com.calvelix.travel.application.domain.models.Feedback;
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConfirmDialogAction implements Function2<AlertDialog, Button, Unit> {

	public final FeedbackDetailsActivity activity;

	public ConfirmDialogAction(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final Unit invoke(final AlertDialog dialog, final Button button) {

		final FeedbackDetailsPresenter presenter = activity.presenter;
		presenter.formState.validators.clear();
		presenter.returningFromSettings = true;
		presenter.shouldRefresh = true;
		final Feedback feedback = presenter.journey;
		// With no current feedback, only the presenter flags and the view fields are reset.
		if (feedback != null) {
			feedback.reset = true;
		}
		presenter.mViewSurface.clearFields();
		// Returns null for Unit after dismissing, so the button press has no further result.
		dialog.dismiss();
		return null;
	}
}
