/*
 * Holds the type screen's view so that a provider can hand it to dependency injection later.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.type;

public final class FeedbackTypeViewHolder {
    public final FeedbackTypePresenter.FeedbackTypeView view;

    public FeedbackTypeViewHolder(FeedbackTypePresenter.FeedbackTypeView view) {
        this.view = view;
    }
}
