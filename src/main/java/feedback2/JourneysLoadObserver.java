/*
 * Applies a finished load to the presenter. An empty result shows the empty state; otherwise the
 * list is sorted, its first entry is compared with the current first entry to decide whether to
 * scroll, and the list is swapped into both the presenter and the adapter.
 */
package feedback2;

import java.util.List;

import io.reactivex.rxjava3.core.SingleObserver;

public final class JourneysLoadObserver implements SingleObserver {
    
    public final JourneyListPresenter presenter;

    public JourneysLoadObserver(final JourneyListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        this.presenter.disposables.add(disposable);
    }

    @Override
    public final void onSuccess(Object result) {
        List journeys = (List) result;
        // An empty result leaves the previous list in the presenter and the adapter; only the view
        // switches to the empty state.
        if (!journeys.isEmpty()) {
            journeys.sort(new JourneyDateComparator());
            boolean isInitialLoad = presenter.journeys.isEmpty();
            final boolean anyNewReceipt = anyNewReceipt(isInitialLoad, journeys);
            JourneyListPresenter.JourneyListView v = presenter.view;
            // Scrolling happens only on reloads and before the swap; for example, an old first
            // entry saved at t1 and a new first entry saved at t2 different from t1 scroll, while
            // equal times do not.
            if (!isInitialLoad && anyNewReceipt) {
                v.scrollToTop();
            }
            presenter.journeys = journeys;
            JourneyAdapter adapter = this.presenter.adapter;
            adapter.journeys = journeys;
            adapter.notifyDataSetChanged();
            v.showContent();
        } else {
            
            presenter.view.showEmptyState();
        }
    }

    private boolean anyNewReceipt(boolean isInitialState,
            List<au.com.calvelix.travel.application.domain.models.Feedback> journeys) {
        // Only reached with a non-empty old list, so get(0) on it is in range.
        if (!isInitialState) {
            au.com.calvelix.travel.application.domain.models.Feedback currFirstJourney = presenter.journeys.get(0);
            au.com.calvelix.travel.application.domain.models.Feedback firstJourney = journeys.get(0);
            if (currFirstJourney != null && currFirstJourney.getLastSavedDate().compareTo(firstJourney.getLastSavedDate()) != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onError(Throwable t) {
        // Failures are only logged, and the view keeps whatever state it had.
        timber.log.Timber.e(t);
    }
}
