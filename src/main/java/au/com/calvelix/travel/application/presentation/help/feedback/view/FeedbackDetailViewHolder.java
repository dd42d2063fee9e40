/*
 * Holds the detail screen's view so that a provider can hand it to dependency injection later.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.view;

public final class FeedbackDetailViewHolder {
    public final FeedbackDetailPresenter.FeedbackDetailView view;

    public FeedbackDetailViewHolder(FeedbackDetailPresenter.FeedbackDetailView view) {
        this.view = view;
    }
}
