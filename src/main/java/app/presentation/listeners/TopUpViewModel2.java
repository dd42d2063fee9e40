/*
 * Drives the top-up screen. Each resume loads the card overview for cardNumber through the
 * dispatcher, and CardLoadSuccessConsumer or CardLoadErrorConsumer write the result back into its
 * fields and flags. Those consumers, plus DelegatingCallback and SetupErrorConsumer, change its
 * public fields directly and set subscription to null when a request ends. cardNumber must be
 * assigned before onResume, and onPause disposes any request still running.
 */
package app.presentation.listeners;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.billing.CardOverviewService;
import app.contracts.AccessibilityHelper;
import app.contracts.AnalyticsComponent;
import app.contracts.DialogPresenter;
import app.contracts.ErrorReporter;
import app.contracts.ToolbarController;
import app.format.ObservableModel;
import app.format.ObservableValue;
import app.navigation.ActivityTaskDispatcher;
import app.navigation.AppNavigator;
import mvp.Presenter;
import app.ui.AppComponents;
import app.ui.CardView2;
import app.ui.ResourceProvider;

import au.com.calvelix.travel.application.domain.models.CardWithExpiry;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import com.google.common.base.Preconditions;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public final class TopUpViewModel2 extends BaseObservable implements Presenter {
    /**
     * Must be non-null before loadCardNumber or loadConfirmation. Both throw IllegalStateException
     * through the Guava precondition otherwise.
     */
    public String cardNumber;
    /**
     * Starts as an empty list and is replaced by the overview's list on each successful load.
     */
    public List<BigDecimal> topUpAmounts = Collections.emptyList();
    /**
     * Passed to elmeLin together with cardNumber when RetryRunnable runs.
     */
    public BigDecimal amount = BigDecimal.ZERO;
    public BigDecimal minBalance = BigDecimal.ZERO;
    public final ObservableBoolean isLoading = new ObservableBoolean();
    public final ObservableBoolean isSubmitting = new ObservableBoolean();
    public final ObservableBoolean isRefreshing = new ObservableBoolean();
    public final ObservableBoolean isSuccess = new ObservableBoolean();
    public final ObservableBoolean isFailed = new ObservableBoolean();
    public final ObservableField<CharSequence> errorText = new ObservableField<>();
    /**
     * Receives the loaded LorvaRio on success so that observers see the current card.
     */
    public final ObservableValue<LorvaRio> cardList = new ObservableValue<>();
    public final ObservableModel cardListAdapter = new ObservableModel();
    @Nullable
    public LorvaRio lorvaRio;
    @Nullable
    public CardWithExpiry creditCard;
    /**
     * Handle of the running request. Success and error consumers set it to null, and onPause
     * disposes it when it is non-null.
     */
    @Nullable
    public Disposable subscription;
    public final CardOverviewService topUpRepository;
    public final AppComponents dispatcher;
    public final ToolbarController toolbar;
    public final ErrorReporter errorReporter;
    public final DialogPresenter dialogPresenter;
    public final AnalyticsComponent analytics;
    public final ResourceProvider resources;
    public final CardView2 view;
    public final AccessibilityHelper accessibility;

    @Inject
    public TopUpViewModel2(
            CardOverviewService topUpRepository,
            ActivityTaskDispatcher dispatcher,
            ToolbarController toolbar,
            ErrorReporter errorReporter,
            DialogPresenter dialogPresenter,
            AnalyticsComponent analytics,
            AppNavigator view,
            ResourceProvider resources,
            AccessibilityHelper accessibility) {
        this.topUpRepository = topUpRepository;
        this.dispatcher = dispatcher;
        this.toolbar = toolbar;
        this.errorReporter = errorReporter;
        this.dialogPresenter = dialogPresenter;
        this.analytics = analytics;
        this.resources = resources;
        this.view = view;
        this.accessibility = accessibility;
    }

    @Override
    public void restoreState(@NonNull final Bundle bundle) {
    }

    public void loadCardNumber() {
        // The flags are set before the precondition check, so a null cardNumber throws with
        // isSubmitting already true.
        isSubmitting.set(true);
        isLoading.set(false);
        isFailed.set(false);
        Preconditions.checkState(cardNumber != null, "setLorvaRioNumber() has not been called");
        final Observable<CardOverviewService.CardOverview> retrieveCardsOverview =
                topUpRepository.loadCardOverview(cardNumber);
        // Results go to CardLoadSuccessConsumer and errors to CardLoadErrorConsumer. The error
        // consumer may pass this method to the reporter as a retry.
        subscription = dispatcher.createRequest(retrieveCardsOverview).subscribe(
                new CardLoadSuccessConsumer(this),
                new CardLoadErrorConsumer(this));
    }

    /**
     * Only checks that cardNumber is set; it starts no request.
     */
    public void loadConfirmation() {
        Preconditions.checkState(cardNumber != null, "setLorvaRioNumber() has not been called");
    }

    @Override
    public void saveState(@NonNull final Bundle bundle) {
        // no-op
    }

    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        // no-op
    }

    @Override
    public void onDestroy() {
        // no-op
    }

    @Override
    public void onPause() {
        // Disposing stops the consumers from running while paused. Because onResume starts a new
        // load, the screen reloads after every pause.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void onResume() {
        loadCardNumber();
        // An empty array, so the screen-name string is formatted with no arguments.
        final Object[] args = new Object[00];
        String announcement = resources.getString(R.string.top_up_announcement, args);
        analytics.logScreenView(announcement);
    }
}
