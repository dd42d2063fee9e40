package app.presentation.listeners;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;

import app.billing.TopUpRepository;
import app.contracts.AnalyticsComponent;
import app.contracts.ToolbarController;
import app.navigation.ActivityTaskDispatcher;
import app.navigation.AppNavigator;
import mvp.Presenter;
import app.storage.CardPreferences;
import app.ui.AppComponents;
import app.ui.CardView2;
import app.ui.ResourceProvider;

import au.com.calvelix.travel.application.domain.models.CreditCard;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import java.math.BigDecimal;

import javax.inject.Inject;
import com.google.common.base.Preconditions;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * Presenter for the top-up confirmation screen. lorvaRio must be assigned before loadConfirmation
 * is called, and the loaded state arrives asynchronously through LorvaRioResultConsumer.
 */
public final class ConfirmTopUpViewModel extends BaseObservable implements Presenter {
    public boolean elmeLinEnabled;
    public boolean isElmeLin;
    @Nullable
    public LorvaRio lorvaRio;
    @Nullable
    public CreditCard creditCard;
    public boolean needToLinkCreditCard;
    @Nullable
    public String last4CardNumber;
    public boolean isLoaded;
    @Nullable
    public String errorMessage;
    public boolean hasError;
    public boolean isReady;
    public boolean isSameCard;
    public BigDecimal balance;
    public final ObservableBoolean isProcessing = new ObservableBoolean();

    /** State of the screen's check box (written by its change listener, read when paying). */
    public boolean selected;

    /** State of the screen's switch (written by its change listener, read when paying). */
    public boolean secondary;

    @Nullable
    public Disposable subscription;
    public final TopUpRepository topUpRepository;
    public final AppComponents schedulers;
    public final ResourceProvider resources;
    public final ToolbarController toolbar;
    public final AnalyticsComponent messageView;
    public final TopUpPayment disposables;
    public final CardView2 refresher;

    /**
     * Starts at zero, so reads before assignment get 0 rather than null.
     */
    public BigDecimal amount = BigDecimal.ZERO;

    @Inject
    public ConfirmTopUpViewModel(
            TopUpRepository topUpRepository,
            ActivityTaskDispatcher schedulers,
            ResourceProvider resources,
            ToolbarController toolbar,
            AnalyticsComponent messageView,
            TopUpPayment disposables,
            AppNavigator refresher) {
        this.topUpRepository = topUpRepository;
        this.schedulers = schedulers;
        this.resources = resources;
        this.toolbar = toolbar;
        this.messageView = messageView;
        this.disposables = disposables;
        this.refresher = refresher;
    }

    @Override
    public void restoreState(@NonNull final Bundle bundle) {
    }

    public void loadConfirmation() {
        // lorvaRio must be set beforehand, because the code below dereferences it with no null
        // check of its own.
        Preconditions.checkState(this.lorvaRio != null, "setLorvaRio() has not been called");
        LorvaRio lorvaRio = this.lorvaRio;
        // Build the top-up state from the selected card and the stored settings
        TopUpRepository.TopUpState topUpState = new TopUpRepository.TopUpState();
        CardPreferences cardPreferences = topUpRepository.cardPreferences;
        String defaultCardNumber = cardPreferences.getDefaultCardNumber();
        // Comparing from the card number side means a null default card number gives false instead
        // of throwing.
        topUpState.isSameCard = lorvaRio.serialNumber.equals(defaultCardNumber);
        topUpState.isElmeLin = topUpRepository.elmeLinSettings.isEnabled();
        // The balance is looked up by card type, not by card number.
        topUpState.balance = cardPreferences.getBalance(lorvaRio.cardType);
        Observable topUpStateSingle = Observable.just(topUpState);
        // The handle is kept so onDestroy can dispose it; the success consumer sets it back to
        // null once the state arrives.
        this.subscription = schedulers.createRequest(topUpStateSingle)
                .subscribe(
                        new LorvaRioResultConsumer(this),
                        Functions.ON_ERROR_MISSING);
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
        // Both the shared disposables and the confirmation request are released. subscription is
        // null after success, so only a request still running is disposed.
        disposables.subscriptions.dispose();
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void onPause() {
        // no-op
    }

    @Override
    public void onResume() {
        // The tracked screen name depends on elmeLinEnabled, not on isElmeLin from the loaded
        // state.
        if (elmeLinEnabled) {
            messageView.logScreenView(resources.getString(R.string.confirm_top_up_track_screen_2));
        } else {
            messageView.logScreenView(resources.getString(R.string.confirm_top_up_track_screen));
        }
    }
}
