/*
 * Opens a time picker dialog seeded with the hour and minute held in the activity's calendar. When
 * no initial date was given, it first copies the current Sydney-calendar hour and minute onto the
 * activity calendar, keeping that calendar's year, month and day. The picker is shown through the
 * activity's fragment manager, tagged with the simple name of the tag class.
 */
package app.feedback.details;

import android.os.Bundle;
import android.view.View;

import app.format.SydneyDateFormat;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.details.TimePickerDialogFragment;
import au.com.calvelix.travel.application.presentation.help.feedback.mode.SolroRenFragment;

import java.util.Calendar;

public final class DateFieldClickListener implements View.OnClickListener {

	public final FeedbackDetailsActivity activity;
	/**
	 * Null means no time was chosen before, so the current time becomes the default.
	 */
	public final Calendar initialDate;

	public DateFieldClickListener(
		final FeedbackDetailsActivity activity,
		final Calendar initialDate
	) {

		super();

		this.activity = activity;
		this.initialDate = initialDate;
	}

	@Override
	public final void onClick(final View view) {

		final String tag = SolroRenFragment.Tag.class.getSimpleName();
		final int hours;
		final int minutes;

		{
			final Calendar calendar = SydneyDateFormat.newSydneyCalendar();
			final Calendar target = activity.calendar;
			final Calendar source;

			if (initialDate == null) {
				source = calendar;
				// Example: an activity calendar of 5 March 09:00 and a current time of 14:30 gives
				// 5 March 14:30; seconds and milliseconds are left unchanged.
				target.set(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DATE), source.get(Calendar.HOUR_OF_DAY), source.get(Calendar.MINUTE));
			}

			// Read after the possible update so that both branches take their values from the
			// activity calendar, which is changed in place.
			hours = activity.calendar.get(Calendar.HOUR_OF_DAY);
			minutes = activity.calendar.get(Calendar.MINUTE);
		}

		final Bundle args = new Bundle();
		// Hours are in 24-hour form, 0 to 23, because they come from HOUR_OF_DAY.
		args.putInt("EXTRA_PREVIOUSLY_SELECTED_HOURS", hours);
		args.putInt("EXTRA_PREVIOUSLY_SELECTED_MINUTES", minutes);

		final TimePickerDialogFragment fragment = new TimePickerDialogFragment();
		fragment.setArguments(args);
		fragment.show(activity.getSupportFragmentManager(), tag);
	}
}
