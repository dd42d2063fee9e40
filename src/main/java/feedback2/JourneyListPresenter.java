/*
 * Presenter for the list of feedback journeys that have no submitted date. onCreate builds the
 * adapter over the presenter's list, onResume logs the screen and then either loads or shows the
 * empty state, and loadJourneys fetches and filters the entries and hands them to
 * JourneysLoadObserver. Subscriptions from loads and row taps are collected in disposables and
 * released in onDestroy.
 */
package feedback2;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.PromptPresenter;

import au.com.calvelix.travel.R;

import app.billing.DialogHelper;

import app.contracts.AccessibilityHelper;
import app.contracts.AnalyticsComponent;
import app.contracts.DialogPresenter;
import app.contracts.LocationDataSource;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mvp.BasePresenter;

import app.navigation.FragmentTaskDispatcher;

import app.update.policy.ForceUpdatePolicy;

import app.tasks.SourceTask;

import app.ui.AppComponents;
import app.ui.ResourceProvider;

public final class JourneyListPresenter extends BasePresenter implements JourneyAdapter.ItemClickListener {
    public final JourneyListView view;

    public final ResourceProvider strings;

    public final AnalyticsComponent messenger;

    public final DialogHelper repository;

    public final LocationDataSource cache;

    /**
     * Every stream in this presenter and its row listeners passes through createRequest before it
     * is subscribed.
     */
    public final AppComponents scheduler;

    /**
     * Starts empty, so the first successful load counts as initial and does not scroll;
     * JourneysLoadObserver later replaces the whole list.
     */
    public List<au.com.calvelix.travel.application.domain.models.Feedback> journeys = new ArrayList<>();

    /**
     * Assigned in onCreate; JourneysLoadObserver dereferences it, so a load must not complete
     * before onCreate has run.
     */
    public JourneyAdapter adapter;

    public final AccessibilityHelper accessibilityHelper;

    public final DialogPresenter lifecycle;

    public final ForceUpdatePolicy networkMonitor;

    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    @Inject
    public JourneyListPresenter(JourneyListView view, ResourceProvider strings, AnalyticsComponent messenger, DialogHelper repository, LocationDataSource cache, FragmentTaskDispatcher scheduler, AccessibilityAnnouncer accessibilityHelper, PromptPresenter lifecycle, ForceUpdatePolicy networkMonitor) {
        this.view = view;
        this.strings = strings;
        this.messenger = messenger;
        this.repository = repository;
        this.cache = cache;
        this.scheduler = scheduler;
        this.accessibilityHelper = accessibilityHelper;
        this.lifecycle = lifecycle;
        this.networkMonitor = networkMonitor;
    }

    @Override
    public final void onCreate() {
        // The adapter starts on the presenter's own list instance; later loads assign a new list
        // to both fields.
        JourneyAdapter adapter = new JourneyAdapter(this.journeys, this.strings, this);
        this.adapter = adapter;
        this.view.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        // clear() disposes pending loads and taps but leaves the container usable if the presenter
        // is created again.
        this.disposables.clear();
        this.lifecycle.dismiss();
    }

    @Override
    public final void onResume() {
        String title = this.strings.getString(R.string.feedback_page_title, new Object[0]);
        this.messenger.logScreenView(title);
        // Loads only when shouldSkipForceUpdate() is true; otherwise the empty state is shown and
        // no request is made.
        if (networkMonitor.shouldSkipForceUpdate()) {
            // Runs on every resume, so returning to the screen reloads the list and may scroll to
            // a newer entry.
            loadJourneys();
        } else {
            view.showEmptyState();
        }
    }

    public final void loadJourneys() {
        final Observable observables = io.reactivex.rxjava3.core.Observable.fromCallable(new SourceTask(repository.source)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());

        final io.reactivex.rxjava3.core.Observable async = scheduler.createRequest(observables);
        // The task's result must be Iterable; each element is emitted on its own so the predicate
        // can test them one by one.
        Observable listObservable = new io.reactivex.rxjava3.internal.operators.observable.ObservableFlattenIterable<>(async, (io.reactivex.rxjava3.functions.Function<Object, Iterable<Object>>) list -> (Iterable<Object>) list);

        NoEndTimePredicate filter = new NoEndTimePredicate();
        final io.reactivex.rxjava3.core.Observable observable4 = new io.reactivex.rxjava3.internal.operators.observable.ObservableFilter<>(listObservable, filter);
        io.reactivex.rxjava3.internal.functions.ObjectHelper.verifyPositive(16, "capacityHint");

        // Collect the journeys without an end time into a list
        final io.reactivex.rxjava3.core.Single segment = observable4.toList();

        // The observer registers its disposable with the presenter, then sorts the entries and
        // updates the adapter.
        segment.subscribe(new JourneysLoadObserver(this));
    }

    public interface JourneyListView {
        void showContent();

        void refreshList();

        void setAdapter(JourneyAdapter adapter);

        void scrollToTop();

        void showEmptyState();
    }
}
