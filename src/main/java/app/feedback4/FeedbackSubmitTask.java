/*
 * Runnable that hides the progress indicator on the given presenter's view when run, for example
 * from the confirm button of the feedback dialog.
 */
package app.feedback4;

import au.com.calvelix.travel.application.presentation.help.feedback.send.SendPresenter;

public final class FeedbackSubmitTask implements Runnable {
    public final SendPresenter presenter;

    public FeedbackSubmitTask(final SendPresenter presenter) {
        this.presenter = presenter;
    }

    public final void run() {
        // The presenter and its view are read at run time, not captured at construction.
        this.presenter.view.hideProgress();
    }
}
