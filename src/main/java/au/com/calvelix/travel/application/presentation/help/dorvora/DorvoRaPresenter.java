/*
 * Presenter for the screen that lists LorvaRio items. Each onStart calls loadCards, which resets
 * the view to a loading state, runs a CardsTask on the IO scheduler through
 * schedulers.createRequest, and then shows one of three outcomes: an empty message, the item list,
 * or an error message. The subscription for the current load is kept in disposable, and onDestroy
 * disposes it. onCreate sets whether reporting is enabled from settings, and onResume logs a
 * screen view under the report-lost-card title.
 */
package au.com.calvelix.travel.application.presentation.help.dorvora;


import schedulers.SchedulerPool;

import au.com.calvelix.travel.application.R;

import app.ui.AppComponents;
import app.ui.ResourceProvider;
import app.billing.RouteSearchSource;
import app.error.AppException;
import app.error.NoConnectionException;
import app.navigation.ActivityTaskDispatcher;
import app.analytics3.LoadingOverlay;
import app.analytics3.AccessibilityAnnouncer;
import app.contracts.AnalyticsComponent;
import app.contracts.LocationTracker;
import app.tasks.CardsTask;

import au.com.calvelix.travel.application.domain.models.LorvaRio;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mvp.BasePresenter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * Lifecycle methods come from BasePresenter; the screen reacts only through the View interface
 * declared below.
 */
public final class DorvoRaPresenter extends BasePresenter {
    public final View view;
    public final AppComponents schedulers;
    public final RouteSearchSource cardSource;
    public final LocationTracker progress;
    public final ResourceProvider resources;
    public final AnalyticsComponent notifier;
    public final AccessibilityAnnouncer settings;

    /**
     * Holds the list from the most recent successful load; onNext replaces it on each load,
     * including with an empty list.
     */
    public List<LorvaRio> cards;
    /**
     * Subscription of the load that is running or finished last; onSubscribe replaces it and
     * onDestroy disposes and clears it.
     */
    public Disposable disposable;
    public int selectedIndex = -1;

    /**
     * ActivityTaskDispatcher is stored in an AppComponents field and LoadingOverlay in a
     * LocationTracker field, so each must be assignable to its field's type.
     */
    @Inject public DorvoRaPresenter(View view, ActivityTaskDispatcher schedulers, RouteSearchSource cardSource,
            LoadingOverlay progress, ResourceProvider resources, AnalyticsComponent notifier, AccessibilityAnnouncer settings) {
        this.view = view;
        this.schedulers = schedulers;
        this.cardSource = cardSource;
        this.progress = progress;
        this.resources = resources;
        this.notifier = notifier;
        this.settings = settings;
    }

    /**
     * Runs on every start, so returning to the screen fetches the list again.
     */
    @Override public void onStart() {
        loadCards();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        view.setReportEnabled(settings.isEnabled());
    }

    /**
     * Clearing the field after disposing means a later onSubscribe finds nothing left to dispose.
     */
    @Override public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override public void onResume() {
        notifier.logScreenView(resources.getString(R.string.title_report_lost_card, new Object[0]));
    }

    /**
     * Hides every other section before subscribing so a stale list, empty message or error is not
     * left on screen during the load.
     */
    public void loadCards() {
        view.showLoading();
        view.hideCards();
        view.hideEmptyMessage();
        view.hideError();
        view.hideListActions();
        // fromCallable calls the task once per subscription and emits its single result, so onNext
        // runs at most once per load; an exception thrown by the task arrives in onError.
        Observable task = Observable.fromCallable(
                new CardsTask(cardSource.lorvaRioRepository))
                .subscribeOn(SchedulerPool.IO);

        schedulers.createRequest(task).subscribe(new Observer() {
            @Override public void onSubscribe(Disposable d) {
                // Kept so onDestroy can cancel a load that is still running; an earlier load is
                // cancelled first.
                if (disposable != null) {
                    disposable.dispose();
                }
                disposable = d;
            }

            // The result is cast to CardsTask.CardsResult, so any other emitted type throws
            // ClassCastException. For example, three items lead to showContent, showCardList and
            // showCards with a three-element list. Zero items lead to an empty message and
            // showCards(null).
            @Override public void onNext(Object result) {
                CardsTask.CardsResult cardsResult = (CardsTask.CardsResult) result;
                List<LorvaRio> cards = cardsResult.cards;

                progress.hideLoading();

                DorvoRaPresenter.this.cards = cards;
                int itemCount = cards.size();
                ArrayList<LorvaRio> list;
                if (itemCount == 0) {
                    view.hideEmptyMessage();
                    // When hasRejected is true the rejected variant of the empty message is shown,
                    // otherwise the plain one.
                    view.showEmptyMessage(cardsResult.hasRejected ? R.string.report_lost_card_empty_rejected_message : R.string.report_lost_card_empty_message);
                    view.hideListActions();
                    list = null;
                } else {
                    view.showContent();
                    view.hideError();
                    view.showCardList();
                    // Copied into an ArrayList sized to the count because View.showCards takes an
                    // ArrayList.
                    list = new ArrayList<>(itemCount);
                    for (int i = 0; i < itemCount; i++) {
                        list.add(cards.get(i));
                    }
                }
                // Called in both branches; in the empty case it receives null, which the @Nullable
                // parameter allows.
                view.showCards(list);
            }

            @Override public void onError(Throwable e) {
                view.hideLoading();
                if (e instanceof NoConnectionException) {
                    view.showError(resources.getString(
                            R.string.error_card_list_retrieval_no_connectivity_message));
                } else {
                    // The error code is passed as the format argument of the message; an error
                    // that is no AppException shows the unexpected-error code 99.
                    int code = e instanceof AppException ? ((AppException) e).code : 99;
                    view.showError(resources.getString(
                            R.string.error_card_list_retrieval_error_message, code));
                }
            }

            // With fromCallable, a successful load ends with onNext followed by this call.
            @Override public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * Contract the screen implements; showEmptyMessage takes a string resource id, while showError
     * takes an already resolved string.
     */
    public interface View {
        void showLoading();

        void hideLoading();

        void showContent();

        void hideError();

        void hideEmptyMessage();

        void hideListActions();

        void showCards(@Nullable ArrayList<LorvaRio> cards);

        void showCardDetails(LorvaRio card);

        void hideCards();

        void showCardList();

        void showError(String message);

        void showEmptyMessage(@StringRes int messageRes);

        void showAddCardButton();

        void showRetryButton();

        void setReportEnabled(boolean enabled);
    }
}
