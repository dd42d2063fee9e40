/*
 * Handles a dialog button press in three steps: it turns off the presenter's refresh flag, records
 * the path of the file held by the presenter's file surface, and passes that file to the view to
 * show as attached.
 */
package app.feedback.details;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsPresenter;

import java.io.File;

public final class AttachFileClickListener implements DialogInterface.OnClickListener {

	public final FeedbackDetailsActivity activity;

	public AttachFileClickListener(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

		final FeedbackDetailsPresenter presenter;
		final File file;

		{
			final FeedbackDetailsPresenter temp = activity.presenter;
			// The which argument is ignored, so every button wired to this listener does the same.
			temp.shouldRefresh = false;

			file = temp.fileSurface.getFile();
			// A null file leaves any earlier pending path in place, but the null is still passed
			// to showAttachedFile below.
			if (file != null) {
				temp.pendingFilePath = file.getAbsolutePath();
			}

			presenter = temp;
		}

		presenter.mViewSurface.showAttachedFile(file);
	}
}
