/*
 * Action for the delete snackbar. It saves the case the presenter looked up back into the
 * repository and reports the result to CasesDeleteObserver.
 */
package feedback3;

import android.view.View;

import java.util.Optional;

import au.com.calvelix.travel.application.domain.models.Feedback;

import observers.CasesDeleteObserver;

public final class DeleteCaseClickListener implements View.OnClickListener {
    public final FeedbackPresenter owner;
    public final Optional<Feedback> selectedCase;

    public DeleteCaseClickListener(final FeedbackPresenter owner, final Optional<Feedback> deletedCase) {
        this.owner = owner;
        this.selectedCase = deletedCase;
    }

    @Override
    public final void onClick(View v) {
        // An empty Optional passes null to saveFeedback.
        owner.scheduler.createRequest(
                owner.caseRepository.saveFeedback(selectedCase.orElse(null))
        ).subscribe(new CasesDeleteObserver(owner));
    }
}
