/*
 * Presents the sent-feedback screen. It restores the selected tab from saved state and loads the
 * feedback records from DialogHelper's source off the main thread. It then hands the result to a
 * SendObserver, which chooses the tab and shows the list or an error. onCreate must run before
 * start for a saved tab to take effect, because start copies selectedTab into the observer.
 * onResume logs the screen view and sets LocationDataSource's last location to null.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.send;

import io.reactivex.rxjava3.core.Observable;

import app.contracts.AccessibilityHelper;
import app.contracts.AnalyticsComponent;
import app.contracts.LocationDataSource;
import app.analytics3.PromptPresenter;
import mvp.BasePresenter;
import app.navigation.ActivityTaskDispatcher;
import app.update.policy.ForceUpdatePolicy;
import app.tasks.SourceTask;
import app.ui.ResourceProvider;
import app.analytics3.AccessibilityAnnouncer;
import app.billing.DialogHelper;

import android.os.Bundle;

import androidx.annotation.Nullable;

import javax.inject.Inject;

final public class SendPresenter extends BasePresenter {
    public final PromptPresenter promptPresenter;
    public final ActivityTaskDispatcher activityTaskDispatcher;

    public interface SendView {
        void showProgress();

        void showError();

        void showEmpty();

        void showSending();

        void selectTab(int tab);

        void hideProgress();

        void showList();
    }

    public final SendView view;
    public final DialogHelper sendRepository;
    public final AccessibilityHelper accessibilityHelper;
    public final AnalyticsComponent notifier;

    public final LocationDataSource analytics;
    public final ResourceProvider strings;

    /**
     * -1 means no saved tab, which lets SendObserver pick the tab from the loaded records.
     */
    public int selectedTab = -1;

    /**
     * Collects the subscriptions handed in by SendObserver.onSubscribe.
     */
    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    public final ForceUpdatePolicy logger;

    @Inject
    public SendPresenter(SendView view, ResourceProvider strings, AnalyticsComponent notifier, DialogHelper sendRepository, LocationDataSource analytics, AccessibilityAnnouncer accessibilityHelper, ActivityTaskDispatcher activityTaskDispatcher, PromptPresenter promptPresenter, ForceUpdatePolicy logger) {
        this.view = view;
        this.strings = strings;
        this.notifier = notifier;
        this.sendRepository = sendRepository;
        this.analytics = analytics;
        this.accessibilityHelper = accessibilityHelper;
        this.activityTaskDispatcher = activityTaskDispatcher;
        this.promptPresenter = promptPresenter;
        this.logger = logger;
    }

    @Override
    public void onCreate(@Nullable Bundle data) {
        if (data != null) {
            // A bundle without the key also yields -1; a null bundle leaves the field at -1.
            selectedTab = data.getInt("TAB_SELECTED", -1);
        }
    }

    @Override
    public void start() {
        // The tab is copied now, so later changes to selectedTab do not affect this load.
        int tabIndex = selectedTab;
        // fromCallable runs SourceTask on the io scheduler only once subscribed. createRequest
        // receives this observable, and SendObserver subscribes to what it returns.
        Observable observable = io.reactivex.rxjava3.core.Observable.fromCallable(new SourceTask(sendRepository.source)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
        activityTaskDispatcher.createRequest(observable).subscribe(new SendObserver(this, tabIndex));
    }

    @Override
    public void onResume() {
        notifier.logScreenView(strings.getString(R.string.send_track_screen));
        analytics.setLastLocation(null);
    }
}
