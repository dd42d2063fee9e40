/*
 * Reacts to a boolean result for the feedback detail screen. True asks the view to confirm
 * deletion of the presenter's current feedback. False or null finishes the screen with that
 * feedback's id as the delete result. Its subscription joins the presenter's disposables so
 * onDestroy cancels it, and errors and completion are ignored.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.view;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.UUID;

public final class FeedbackBooleanObserver implements Observer<Object>
{
    public final FeedbackDetailPresenter presenter;

    public FeedbackBooleanObserver(FeedbackDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override public void onSubscribe(Disposable d)
    {
        presenter.disposables.add(d);
    }

    @Override public void onNext(Object o)
    {
        Boolean yes = (Boolean) o;
        if (yes != null && yes)
        {
            presenter.view.showDeleteConfirmation(presenter.feedback);
        }
        else
        {
            UUID id = presenter.feedback.getId();
            presenter.view.finishWithDeleteResult(id);
        }
    }

    @Override public void onError(Throwable e)
    {

    }

    @Override public void onComplete()
    {

    }
}
