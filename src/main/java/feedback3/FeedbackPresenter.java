/*
 * Presents the feedback case history list. bind must run before a load delivers cases, because it
 * creates the CaseAdapter that the load observers write into. onResume logs the screen view and
 * starts loadCases. onDestroy dismisses dialogs and clears every subscription held in disposables.
 * Loading reads cases on the IO scheduler, flattens and filters them into a list, and hands it to
 * CasesLoadObserver, which chains the status refresh. deleteCase looks a case up by id, reloads
 * the list and shows a snackbar whose action is a DeleteCaseClickListener.
 */
package feedback3;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

import android.view.View;

import app.tasks.FindFeedbackByIdTask;
import app.tasks.SourceTask;

import app.billing.DialogHelper;

import app.ui.AppComponents;
import app.ui.ResourceProvider;

import app.navigation.FragmentTaskDispatcher;

import app.contracts.AccessibilityHelper;
import app.contracts.AnalyticsComponent;
import app.contracts.DialogPresenter;
import app.contracts.LocationDataSource;

import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.PromptPresenter;

import mvp.BasePresenter;

import functions.ToStringHelper;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.domain.models.Feedback;

import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class FeedbackPresenter extends BasePresenter implements CaseAdapter.CaseAdapterListener {
    /**
     * Assigned in bind and null before that. CasesLoadObserver and CaseStatusObserver write into
     * it directly.
     */
    public CaseAdapter adapter;
    /**
     * Collects subscriptions from this presenter and its observers so they can be cancelled
     * together. clear, unlike dispose, leaves the container usable for later subscriptions.
     */
    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    public final FeedbackView view;
    public final ResourceProvider resources;
    public final AnalyticsComponent preferences;
    public final DialogHelper caseRepository;
    /**
     * Its createRequest wraps each repository request before it is subscribed.
     */
    public final AppComponents scheduler;
    /**
     * Its isEnabled result decides the snackbar length in deleteCase.
     */
    public final AccessibilityHelper connectivity;
    public final LocationDataSource caseStore;
    public final DialogPresenter dialogs;
    /**
     * Replaced, not mutated, by CasesLoadObserver on each non-empty load. CaseStatusObserver edits
     * its entries in place.
     */
    public List<Feedback> cases = new ArrayList<>();
    /**
     * 12 hours is 43,200,000 ms. CasesRetrieveObserver asks the server for statuses only when at
     * least this much time has passed since the last update.
     */
    public static final long REFRESH_INTERVAL_MS = TimeUnit.HOURS.toMillis(12);

    @Inject
    public FeedbackPresenter(final FeedbackView view, final ResourceProvider resources, final AnalyticsComponent preferences,
                             final DialogHelper caseRepository,
                             final FragmentTaskDispatcher fragmentTaskDispatcher, final AccessibilityAnnouncer connectivity, final LocationDataSource caseStore,
                             final PromptPresenter dialogs) {
        this.view = view;
        this.resources = resources;
        this.preferences = preferences;
        this.caseRepository = caseRepository;
        this.scheduler = fragmentTaskDispatcher;
        this.connectivity = connectivity;
        this.caseStore = caseStore;
        this.dialogs = dialogs;
    }

    @Override
    public final void bind() {
        // The adapter starts on the same empty list object as cases.
        adapter = new CaseAdapter(this.cases, resources, this);
        view.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        dialogs.dismiss();
        // Disposing pending loads, lookups and saves stops their observers from reaching the view
        // after destruction.
        disposables.clear();
    }

    @Override
    public final void onResume() {
        final String screenTitle = resources.getString(R.string.title_feedback_history, new Object[0]);
        preferences.logScreenView(screenTitle);

        // Load cases from the repository and present them
        loadCases();
    }

    /**
     * Looks the case up by id on the IO scheduler. The result is an Optional, which is kept so the
     * snackbar action can save it back.
     */
    public final void deleteCase(final UUID caseId) {
        Observable observable = io.reactivex.rxjava3.core.Observable
                .fromCallable(new FindFeedbackByIdTask(caseRepository.source, caseId))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
        scheduler.createRequest(observable)
                .subscribe(new io.reactivex.rxjava3.core.Observer() {

                    @Override
                    public final void onSubscribe(final io.reactivex.rxjava3.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public final void onNext(final Object o) {
                        // The Optional is forwarded without being opened. An empty one makes the
                        // snackbar action save null.
                        final Optional feedback = (Optional) o;
                        // Refresh list
                        loadCases();
                        // Present undo UI
                        final int length;
                        // isEnabled true gives LENGTH_INDEFINITE, so the snackbar stays until it
                        // is dismissed. False gives LENGTH_LONG.
                        if (connectivity.isEnabled()) {
                            length = Snackbar.LENGTH_INDEFINITE;
                        } else {
                            length = Snackbar.LENGTH_LONG;
                        }
                        String snackbarDeleteMessage = resources.getString(R.string.feedback_list_deleted_snackbar_label, new Object[0]);
                        String btnText = resources.getString(R.string.feedback_list_deleted_snackbar_button_text);
                        View.OnClickListener onClickListener = new DeleteCaseClickListener(FeedbackPresenter.this, feedback);
                        dialogs.showSnackbarWithAction(
                                length,
                                snackbarDeleteMessage,
                                btnText,
                                onClickListener
                        );
                    }

                    @Override
                    public final void onError(final Throwable e) {
                    }

                    @Override
                    public final void onComplete() {

                    }
                });

    }

    /**
     * Builds the pipeline by hand. The source's result is flattened into single elements,
     * ToStringHelper serves as the filter predicate for each element, and toList gathers the
     * survivors into a Single for CasesLoadObserver.
     */
    public final void loadCases() {
        final Observable observable = io.reactivex.rxjava3.core.Observable.fromCallable(new SourceTask(caseRepository.source))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
        io.reactivex.rxjava3.core.Observable request = scheduler.createRequest(observable);
        // The cast assumes that SourceTask's result is an Iterable.
        io.reactivex.rxjava3.functions.Function<Object, Iterable<Object>> filter = list -> (Iterable<Object>) list;
        io.reactivex.rxjava3.core.Observable filtered = new io.reactivex.rxjava3.internal.operators.observable.ObservableFlattenIterable<>(request, filter);
        ToStringHelper mapper = new ToStringHelper();
        io.reactivex.rxjava3.core.Observable mapped = new io.reactivex.rxjava3.internal.operators.observable.ObservableFilter<>(filtered, mapper);
        io.reactivex.rxjava3.internal.functions.ObjectHelper.verifyPositive(16, "capacityHint");
        // CasesLoadObserver.onSubscribe adds this subscription to disposables, so onDestroy can
        // cancel it.
        mapped.toList().subscribe(new CasesLoadObserver(this));
    }


    /**
     * Called by this presenter's observers. showEmptyState or hideLoading run after a load, and
     * showStatusChanged runs when the top case changes. The two detail methods run after a row
     * tap, and removeCase runs from DeleteConfirmObserver.
     */
    public interface FeedbackView {
        // 列表控件
        void setAdapter(CaseAdapter adapter);
        // 进度条
        void hideLoading();

        void showEmptyState();

        void showStatusChanged();

        void showCaseDetail();

        void showOpalServiceDetail();

        void removeCase(Feedback feedback);
    }
}
