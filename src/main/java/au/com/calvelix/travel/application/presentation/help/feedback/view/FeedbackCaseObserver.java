/*
 * Applies a case-status lookup result to the feedback detail screen. For a returned case with no
 * error and a GUID matching the presenter's feedback, a non-empty status that differs from the
 * stored one is shown on the view, written into the feedback and saved through the repository.
 * Both this observer's subscription and the save's go into the presenter's disposables.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.view;

import android.text.TextUtils;

import au.com.calvelix.travel.application.data.api.reponses.FeedbackRetrieveCaseResponse;
import au.com.calvelix.travel.application.domain.models.Feedback;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Handles responses for checking feedback case statuses
 */
public final class FeedbackCaseObserver implements Observer
{
    public final FeedbackDetailPresenter presenter;

    public FeedbackCaseObserver(FeedbackDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override public void onSubscribe(Disposable d)
    {
        presenter.disposables.add(d);
    }

    @Override public void onNext(Object o)
    {
        FeedbackRetrieveCaseResponse response = (FeedbackRetrieveCaseResponse) o;
        // Every returned case is checked. Entries with error text or an empty GUID are skipped,
        // and only those whose GUID equals the feedback's case GUID are applied.
        for (FeedbackRetrieveCaseResponse.ResponseCase responseCase : response.responseCases)
        {
            if (TextUtils.isEmpty(responseCase.getError()) && !TextUtils.isEmpty(responseCase.getCaseGUID()))
            {
                if (responseCase.getCaseGUID().equals(presenter.feedback.getCaseGuid()))
                {
                    // An empty status, or one equal to the stored status, changes nothing. For
                    // example, stored Open and returned Closed updates the view to Closed, then
                    // the feedback, then saves it.
                    if (!TextUtils.isEmpty(responseCase.getStatus()) && !responseCase.getStatus().equals(presenter.feedback.getCaseStatus()))
                    {
                        String status = responseCase.getStatus();
                        presenter.view.setStatus(status);
                        presenter.feedback.setCaseStatus(responseCase.getStatus());

                        Feedback feedback = presenter.feedback;
                        Observable request = presenter.repository.saveFeedback(feedback);

                        // Both results of the save are ignored, so the new status stays on screen
                        // even if saving fails.
                        Disposable saveTicket = presenter.dispatcher.createRequest(request).subscribe(ignored -> { }, error -> { });
                        presenter.disposables.add(saveTicket);
                    }
                }
            }
        }
    }

    @Override public void onError(Throwable e)
    {

    }

    @Override public void onComplete()
    {

    }
}
