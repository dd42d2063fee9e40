/*
 * Holds the topic screen's view so that a provider can hand it to dependency injection later.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.topic;

public final class FeedbackTopicViewHolder
{
    public final FeedbackTopicPresenter.FeedbackTopicView view;

    public FeedbackTopicViewHolder(FeedbackTopicPresenter.FeedbackTopicView view)
    {
        this.view = view;
    }
}
