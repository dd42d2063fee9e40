/*
 * Handles an online flag for the feedback view presenter. When it is true and a submitted case
 * exists, the case is shown on the view surface; otherwise the presenter is asked to report the
 * case id.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.view;

import io.reactivex.rxjava3.functions.Consumer;

public final class FeedbackStatusConsumer<T> implements Consumer<Object>
{
    public final FeedbackViewPresenter presenter;
    public FeedbackStatusConsumer(FeedbackViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void accept(Object o)
    {
        // Unboxing means the value must be a non-null Boolean.
        boolean online = (Boolean) o;
        if (online && presenter.submittedCase != null)
        {
            presenter.viewSurface.showCase(presenter.submittedCase);
        }
        else
        {
            presenter.reportCaseId();
        }
    }
}
