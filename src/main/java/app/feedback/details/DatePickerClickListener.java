/*
 * Opens a platform date picker preset to the year, month and day in the activity's calendar. A
 * FeedbackDateSetListener receives the chosen date.
 */
package app.feedback.details;

import android.app.DatePickerDialog;
import android.view.View;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;

import java.util.Calendar;

/**
 * Click listener for starting date picker dialog to pick a date.
 */
public final class DatePickerClickListener implements View.OnClickListener {

	public final FeedbackDetailsActivity activity;

	public DatePickerClickListener(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {

		final int dat;
		final int mon;
		final int yar;

		{
			final Calendar calendar = activity.calendar;
			yar = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so no
			// adjustment is needed; for example, March is passed as 2.
			mon = calendar.get(Calendar.MONTH);
			dat = calendar.get(Calendar.DATE);
		}

		new DatePickerDialog(activity, new FeedbackDateSetListener(activity), yar, mon, dat).show();
	}
}
