/*
 * Holds the state behind the top-up screen and starts its background work through
 * cardCallback.createRequest, passing results to the listener classes in this package, which call
 * back into its setters. Selecting a card cancels earlier requests and resets the buttons. It then
 * either applies the card and loads its fares or shows the unregistered-card step with secondary
 * text. The amounts source is built and cached by loadTopUpAmounts, and startBalanceLoad
 * subscribes to it through loadSubscription, which is kept apart from disposables. onCardSelected
 * and handleBack clear disposables and onDestroy disposes it, while the processing flag set around
 * a payment turns card selection into a no-op.
 */
package app.presentation.listeners;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import au.com.calvelix.travel.application.domain.models.Card;
import au.com.calvelix.travel.application.domain.models.CreditCard;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.presentation.common.ixvalix.AddNewCardPlaceholder;

import billing.CardBalanceTask;
import billing.CardFareMapper;
import billing.CardUseCases;
import billing.CardsRefreshTask;
import app.billing.IgnoreErrorFunction;
import app.billing.RouteSearchSource;
import billing.TopUpTask;

import app.ixvalix.CardSelectionListener;

import app.presentation.listeners.SwitchResultHandler;
import app.presentation.listeners.TopUpResultHandler;

import app.contracts.AnalyticsComponent;
import app.contracts.DialogPresenter;
import app.contracts.ErrorReporter;
import app.contracts.ExceptionLogger;
import app.contracts.LocationTracker;
import app.contracts.ToolbarController;

import app.error.RepositoryException;

import app.format.CurrencyFormat;
import app.format.ObservableModel;
import app.format.ObservablePair;
import app.format.ObservableValue;
import app.format.TaskRunnable;

import mvp.Presenter;

import navigation.CardFormatter;


import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import app.remoteconfig3.PaymentGateway;

import app.tasks.CardLoadTask;
import app.tasks.Direction;

import app.ui.AppComponents;
import app.ui.BalanceTransferNotifier;
import app.ui.CardView2;
import app.ui.LoadingView;
import app.ui.ResourceProvider;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import com.google.common.base.Preconditions;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.functions.ObjectHelper;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorReturn;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Drives the top-up screen: card selection, loading of balance and amounts, and the button flags
 * bound through data binding. State survives recreation through saveState and restoreState.
 */
public final class TopUpViewModel extends BaseObservable implements Presenter, CardSelectionListener {
    /**
     * Screen step. setTopUpState writes it (also through showStep) and restoreState writes it
     * without notifying. The shown code uses 0 for a newly chosen card, 1 when amounts exist, 2
     * when the amount list is empty and 3 for an unregistered card.
     */
    public int topUpState;
    public final CardUseCases useCases;

    /**
     * showBalanceDialog formats this directly, so it must be non-null when that dialog is shown.
     */
    public BigDecimal amount;

    /**
     * Cleared to null on each new card. saveState writes it only when non-null, so a restore
     * without the key leaves the field as it was.
     */
    @Nullable
    public BigDecimal balanceAfter;

    public boolean ready;
    public final TopUpPayment router;

    @Nullable
    public String singleCardNumber;

    @Nullable
    public String linkedCreditCardSuffix;

    @Nullable
    public CreditCard altCreditCard;

    public boolean linkCreditCard;

    public boolean oneStepTopUp;

    public boolean userLoggedOn;

    /**
     * Set to true by CardsLoadedConsumer when a top-up returns amounts; getConfirmationShown and
     * setConfirmationShown read and write this same flag.
     */
    public boolean canGoBack;

    /**
     * Three states: null makes updateLoadingTitle do nothing, and TRUE or FALSE chooses which
     * screen name it logs.
     */
    public Boolean balanceAvailable;

    /**
     * Limits updateLoadingTitle to one log between pauses; onPause resets it.
     */
    public boolean messageShown;

    @Nullable
    public String payButtonText;

    /**
     * Set by ShowLoadingRunnable and cleared by HideLoadingRunnable around a payment; while true,
     * onCardSelected returns at once.
     */
    public boolean processing;
    /**
     * Each field from here through cardInputVisible is written and read by name in saveState and
     * restoreState, so a new binding flag needs entries in both.
     */
    public ObservableBoolean continueButtonVisible;
    public ObservableBoolean continueButtonEnabled;
    public ObservableBoolean nextButtonVisible;
    public ObservableBoolean nextButtonEnabled;
    public ObservableBoolean useDifferentButtonVisible;
    public ObservableBoolean useDifferentButtonEnabled;
    public ObservableBoolean payButtonVisible;
    public ObservableBoolean payButtonEnabled;
    public ObservableBoolean addButtonVisible;
    public ObservableBoolean addButtonEnabled;
    public ObservableBoolean disclaimerVisible;
    public ObservableBoolean blockedCardSecondaryTextVisible;
    public ObservableField<CharSequence> blockedCardSecondaryText;

    public ObservableField<CharSequence> singleCardDisplayName;

    public ObservableField<CharSequence> singleCardType;

    public ObservableBoolean singleCardDetailsVisible;
    public ObservableBoolean cardInputVisible;
    /**
     * onCardSelected compares its serialNumber with the incoming card to skip reselection;
     * applyCard and restoreState replace it.
     */
    public LorvaRio selectedCard;
    /**
     * Starts as an empty list and is replaced whole by setTopUpAmounts and restoreState, so it is
     * not null in the shown code.
     */
    public List<BigDecimal> topUpAmounts;
    /**
     * Balance plus pending balance of the card last applied, built from cents; zero until
     * applyCard runs.
     */
    public BigDecimal cardBalance;
    /**
     * True while a fare, amounts or top-up request runs; handleBack uses it to decide whether back
     * cancels requests or falls through.
     */
    public final ObservableBoolean loading;
    public final ObservableBoolean loaded;

    public final AppComponents cardCallback;

    public final ObservableModel showLoadingEvent;

    public final ObservableValue<LorvaRio> cardEvents;

    public final ObservableModel alertEvent;
    public final ObservableModel errorEvent;
    public final ObservableModel retryEvent;
    public final ObservableValue<Runnable> pendingActions;
    public final ObservableModel clearEvent;

    /**
     * Cached amounts source built by loadTopUpAmounts; null until that runs, and startBalanceLoad
     * subscribes to whatever is here, so loadTopUpAmounts must come first.
     */
    public Observable balanceLoad;

    public final ObservablePair<LorvaRio, BigDecimal> cardBalanceEvent;

    /**
     * Gets FALSE when a top-up starts or returns amounts, and TRUE when it fails or returns an
     * empty list.
     */
    public final ObservableValue<Boolean> loadingStateEvents;

    public final AnalyticsComponent view;
    public final LoadingView loadingIndicator;

    public final RouteSearchSource locations;

    public final CardFormatter cardFormatter;

    public final ResourceProvider strings;

    public final ErrorReporter errorHandler;

    public final ToolbarController titleBar;

    public final LocationTracker progress;
    public final CardView2 dialogHelper;

    public final DialogPresenter dialogs;

    public final BalanceTransferNotifier preferences;

    public final ExceptionLogger messages;
    /**
     * Holds the fare, card-check and top-up subscriptions. clear() cancels them and leaves the
     * container usable, while dispose() in onDestroy also disposes anything added afterwards.
     */
    public final CompositeDisposable disposables;

    /**
     * Set by ShowLoadingRunnable; cleared by HideLoadingRunnable and DismissRunnable.
     */
    public boolean loadingTitleShown;

    /**
     * Holds only the startBalanceLoad subscription, which is kept outside disposables and disposed
     * in saveState.
     */
    public Disposable loadSubscription;

    /**
     * Only creates fresh observables and stores the injected collaborators; no request starts
     * until onCreate, start or a card selection.
     */
    @Inject
    public TopUpViewModel(CardUseCases useCases, TopUpPayment router, RouteSearchSource locations,
                          AppComponents cardCallback, CardView2 dialogHelper, ToolbarController titleBar,
                          ErrorReporter errorHandler, DialogPresenter dialogs, LocationTracker progress,
                          AnalyticsComponent view, LoadingView loadingIndicator, CardFormatter cardFormatter,
                          ResourceProvider strings, BalanceTransferNotifier preferences, ExceptionLogger messages) {
        this.topUpAmounts = Collections.emptyList();
        this.cardBalance = BigDecimal.ZERO;

        this.loading = new ObservableBoolean();
        this.loaded = new ObservableBoolean();

        this.showLoadingEvent = new ObservableModel();
        this.cardEvents = new ObservableValue<>();
        this.alertEvent = new ObservableModel();
        this.errorEvent = new ObservableModel();
        this.retryEvent = new ObservableModel();
        this.pendingActions = new ObservableValue<>();
        this.clearEvent = new ObservableModel();
        this.cardBalanceEvent = new ObservablePair<>();
        this.loadingStateEvents = new ObservableValue<>();

        this.continueButtonVisible = new ObservableBoolean();
        this.continueButtonEnabled = new ObservableBoolean();
        this.nextButtonVisible = new ObservableBoolean();
        this.nextButtonEnabled = new ObservableBoolean();
        this.useDifferentButtonVisible = new ObservableBoolean();
        this.useDifferentButtonEnabled = new ObservableBoolean();
        this.payButtonVisible = new ObservableBoolean();
        this.payButtonEnabled = new ObservableBoolean();
        this.addButtonVisible = new ObservableBoolean();
        this.addButtonEnabled = new ObservableBoolean();
        this.disclaimerVisible = new ObservableBoolean();
        this.blockedCardSecondaryTextVisible = new ObservableBoolean();
        this.blockedCardSecondaryText = new ObservableField<>();
        this.singleCardDisplayName = new ObservableField<>();
        this.singleCardType = new ObservableField<>();
        this.singleCardDetailsVisible = new ObservableBoolean();
        this.cardInputVisible = new ObservableBoolean();

        this.disposables = new CompositeDisposable();
        this.loadingTitleShown = false;

        this.useCases = useCases;
        this.router = router;
        this.locations = locations;
        this.cardCallback = cardCallback;
        this.dialogHelper = dialogHelper;
        this.titleBar = titleBar;
        this.errorHandler = errorHandler;
        this.dialogs = dialogs;
        this.progress = progress;
        this.view = view;
        this.loadingIndicator = loadingIndicator;
        this.cardFormatter = cardFormatter;
        this.strings = strings;
        this.preferences = preferences;
        this.messages = messages;
    }

    /**
     * The checks run in a fixed order. A selection during payment is ignored, and the add-new
     * placeholder reports a RepositoryException whose retry reloads the amounts. A card with the
     * current serial is ignored, and any other LorvaRio replaces the selection and resets the
     * screen before its data loads.
     */
    @Override
    public final void onCardSelected(@NonNull Card card) {
        if (processing) {
            return;
        }

        if (card instanceof AddNewCardPlaceholder) {
            loading.set(false);
            RepositoryException exception = new RepositoryException();
            ReloadRunnable runnable = new ReloadRunnable(this);
            errorHandler.reportError(exception, runnable);
            return;
        }

        // Only the serial is compared, so a newer object for the same card does not trigger a
        // reload.
        if (selectedCard != null && selectedCard.serialNumber.equals(card.getNumber())) {
            return;
        }

        if (card instanceof LorvaRio) {
            LorvaRio lorvaRio = (LorvaRio) card;
            selectedCard = lorvaRio;
            // Cancels the previous card's fare, check and top-up requests so that their late
            // results cannot land on the new card.
            disposables.clear();
            loading.set(false);
            setTopUpState(0);
            balanceAfter = null;
            notifyPropertyChanged(3);
            notifyPropertyChanged(4);
            // These stay disabled until setTopUpAmounts re-enables them for a non-empty amount
            // list.
            payButtonEnabled.set(false);
            nextButtonEnabled.set(false);
            useDifferentButtonEnabled.set(false);
            addButtonEnabled.set(false);
            // A registered card shows its details and loads its fares; everything after this
            // return is for unregistered cards.
            if (lorvaRio.isRegistered) {
                applyCard(lorvaRio);
                loadBalance(lorvaRio);
                return;
            }
            setTopUpState(3);
            // Any direction other than NONE shows the top_up_url text. With NONE, the
            // top_up_message text shows only when it is non-empty, and otherwise the secondary
            // line is hidden.
            Direction direction = locations.lorvaRioRepository.getCardBalance(lorvaRio.serialNumber);
            Direction none = Direction.NONE;
            ResourceProvider resources = strings;
            if (direction != none) {
                blockedCardSecondaryTextVisible.set(true);
                blockedCardSecondaryText.set(resources.getString(R.string.top_up_url));
            } else {
                String message = resources.getString(R.string.top_up_message);
                if (!message.isEmpty()) {
                    blockedCardSecondaryTextVisible.set(true);
                    blockedCardSecondaryText.set(message);
                } else {
                    blockedCardSecondaryTextVisible.set(false);
                }
            }
            disclaimerVisible.set(false);
        }
    }

    /**
     * Puts amount, formatted in whole dollars, into a one-argument message and shows it in an
     * action dialog whose positive button runs a TaskRunnable bound to this view model.
     */
    public final void showBalanceDialog() {
        Object[] os = new Object[1];
        BigDecimal amountValue = amount;
        os[0] = CurrencyFormat.wholeDollarFormat.format(amountValue);
        ResourceProvider resources = strings;
        String message = resources.getString(R.string.top_up_message_show_balance_dialog, os);
        CharSequence title = resources.getText(R.string.top_up_title);
        CharSequence positive = resources.getText(R.string.top_up_positive);
        TaskRunnable runnable = new TaskRunnable(this, 2);
        dialogs.showActionDialog(title, message, positive, runnable);
    }

    /**
     * Only builds the source. fromCallable defers CardLoadTask until something subscribes, and
     * subscribeOn runs it on the io scheduler. cache() then makes every later subscriber share one
     * run and replay its result or error. singleCardNumber is read now, so a later change to it
     * needs another call.
     */
    public final void loadTopUpAmounts() {
        String cardNumber = singleCardNumber;
        CardUseCases useCases = this.useCases;
        LorvaRioRepository lorvaRioRepository = (LorvaRioRepository) useCases.cardRepository;
        PaymentGateway paymentGateway = useCases.paymentGateway;
        AuthRepository authRepository = useCases.authRepository;
        Observable topUpSource = Observable.fromCallable(new CardLoadTask(authRepository, lorvaRioRepository, paymentGateway, cardNumber)).subscribeOn(Schedulers.io());
        // Validates the initial capacity of the cached source.
        ObjectHelper.verifyPositive(16, "initialCapacity");
        balanceLoad = topUpSource.cache();
    }

    /**
     * Starts a top-up for the given amount and card token: it hides the loading view, sets the
     * loading title and flag, pushes FALSE, then runs TopUpTask on io. Success goes to
     * CardsLoadedConsumer and failure to TopUpErrorConsumer, which keeps both arguments for its
     * retry.
     */
    public final void retryTopUp(String topUpAmount, String cardToken) {
        loadingIndicator.hide();
        setLoading(true);
        loadingStateEvents.setValue(Boolean.FALSE);
        CardUseCases useCases = this.useCases;
        Observable topUp = Observable.fromCallable(new TopUpTask(useCases, topUpAmount, cardToken)).subscribeOn(Schedulers.io());
        Disposable subscription = cardCallback.createRequest(topUp).subscribe(new CardsLoadedConsumer(this), new TopUpErrorConsumer(this, topUpAmount, cardToken));
        // Kept in disposables, so a new card selection, handleBack or onDestroy cancels the
        // request.
        disposables.add(subscription);
    }

    /**
     * Loads the card's fares and maps them with CardFareMapper for this card. LatchListConsumer
     * then clears loading and passes the list to setTopUpAmounts, and CardErrorConsumer handles a
     * failure with a retry for this card.
     */
    public final void loadBalance(LorvaRio card) {
        loading.set(true);
        CardUseCases useCases = this.useCases;
        String number = card.serialNumber;
        // A non-null history, even an empty list, is used as it is and CardBalanceTask is skipped;
        // only null falls back to the io task.
        List<BigDecimal> cachedFares = useCases.cardRepository.getCardFareHistory(number);
        Observable fares = cachedFares != null
            ? Observable.just(cachedFares)
            : Observable.fromCallable(new CardBalanceTask(useCases, number)).subscribeOn(Schedulers.io());
        CardFareMapper mapper = new CardFareMapper(card);
        Observable mapped = new ObservableMap<>(fares, mapper);
        Disposable subscription = cardCallback.createRequest(mapped).subscribe(new LatchListConsumer(this), new CardErrorConsumer(this, card));
        disposables.add(subscription);
    }

    /**
     * Keys must match saveState exactly. The button flags are replaced with the restored
     * instances rather than updated, so anything holding the old instances has to bind again.
     */
    @Override
    public final void restoreState(Bundle bundle) {
        topUpState = bundle.getInt("mTopUpState");
        linkedCreditCardSuffix = bundle.getString("mLinkedCreditCardSuffix");

        selectedCard = bundle.getParcelable("mLorvaRio");
        altCreditCard = bundle.getParcelable("mAltCreditCard");

        linkCreditCard = bundle.getBoolean("mLinkCreditCard");

        oneStepTopUp = bundle.getBoolean("mOneStepTopUp");
        userLoggedOn = bundle.getBoolean("mUserLoggedOn");
        canGoBack = bundle.getBoolean("mCanGoBack");
        singleCardNumber = bundle.getString("SINGLE_CARD_NUMBER");
        continueButtonVisible = bundle.getParcelable("continueButtonVisible");
        continueButtonEnabled = bundle.getParcelable("continueButtonEnabled");
        nextButtonVisible = bundle.getParcelable("nextButtonVisible");
        nextButtonEnabled = bundle.getParcelable("nextButtonEnabled");
        useDifferentButtonVisible = bundle.getParcelable("useDifferentButtonVisible");
        useDifferentButtonEnabled = bundle.getParcelable("useDifferentButtonEnabled");
        payButtonVisible = bundle.getParcelable("payButtonVisible");
        payButtonEnabled = bundle.getParcelable("payButtonEnabled");
        payButtonText = bundle.getString("payButtonText");
        addButtonVisible = bundle.getParcelable("addButtonVisible");
        addButtonEnabled = bundle.getParcelable("addButtonEnabled");
        disclaimerVisible = bundle.getParcelable("disclaimerVisible");
        blockedCardSecondaryTextVisible = bundle.getParcelable("blockedCardSecondaryTextVisible");
        // These three were saved as plain CharSequence, so new ObservableField wrappers are built
        // around them here.
        blockedCardSecondaryText = new ObservableField<>(bundle.getCharSequence("blockedCardSecondaryText"));
        singleCardDisplayName = new ObservableField<>(bundle.getCharSequence("singleCardDisplayName"));
        singleCardType = new ObservableField<>(bundle.getCharSequence("singleCardType"));
        singleCardDetailsVisible = bundle.getParcelable("singleCardDetailsVisible");
        cardInputVisible = bundle.getParcelable("cardInputVisible");

        // -1 marks a balance that was not saved.
        int balanceCents = bundle.getInt("mBalanceAfter", -1);
        if (balanceCents != -1) {
            // saveState wrote balanceAfter moved two places right, so 12.50 was stored as 1250 and
            // is converted back here.
            balanceAfter = CurrencyFormat.centsToDecimal(balanceCents);
        }

        // saveState always writes this array, even for an empty list, so the bundle must come
        // from saveState.
        int[] amounts = bundle.getIntArray("mTopUpAmounts");
        boolean valid = amounts != null;
        Preconditions.checkState(valid);
        // Rebuilt as a mutable ArrayList in the saved order.
        topUpAmounts = new ArrayList<>(amounts.length);
        for (int amountCents : amounts) {
            topUpAmounts.add(CurrencyFormat.centsToDecimal(amountCents));
        }
    }

    @Override
    public final void onStart() {
    }

    /**
     * Disposes the amounts subscription first, so after a save the caller must call resumeRequest
     * to receive that result again. balanceLoad itself is not written to the bundle.
     */
    @Override
    public final void saveState(Bundle bundle) {
        Disposable subscription = loadSubscription;
        if (subscription != null) {
            subscription.dispose();
        }

        bundle.putInt("mTopUpState", topUpState);
        bundle.putString("mLinkedCreditCardSuffix", linkedCreditCardSuffix);
        bundle.putParcelable("mLorvaRio", selectedCard);

        bundle.putParcelable("mAltCreditCard", altCreditCard);

        bundle.putBoolean("mLinkCreditCard", linkCreditCard);

        bundle.putBoolean("mOneStepTopUp", oneStepTopUp);
        bundle.putBoolean("mUserLoggedOn", userLoggedOn);
        bundle.putBoolean("mCanGoBack", canGoBack);
        bundle.putString("SINGLE_CARD_NUMBER", singleCardNumber);
        bundle.putParcelable("continueButtonVisible", continueButtonVisible);
        bundle.putParcelable("continueButtonEnabled", continueButtonEnabled);
        bundle.putParcelable("nextButtonVisible", nextButtonVisible);
        bundle.putParcelable("nextButtonEnabled", nextButtonEnabled);
        bundle.putParcelable("useDifferentButtonVisible", useDifferentButtonVisible);
        bundle.putParcelable("useDifferentButtonEnabled", useDifferentButtonEnabled);
        bundle.putParcelable("payButtonVisible", payButtonVisible);
        bundle.putParcelable("payButtonEnabled", payButtonEnabled);
        bundle.putString("payButtonText", payButtonText);
        bundle.putParcelable("addButtonVisible", addButtonVisible);
        bundle.putParcelable("addButtonEnabled", addButtonEnabled);
        bundle.putParcelable("disclaimerVisible", disclaimerVisible);
        bundle.putParcelable("blockedCardSecondaryTextVisible", blockedCardSecondaryTextVisible);
        bundle.putCharSequence("blockedCardSecondaryText", blockedCardSecondaryText.get());
        bundle.putCharSequence("singleCardDisplayName", singleCardDisplayName.get());
        bundle.putCharSequence("singleCardType", singleCardType.get());
        bundle.putParcelable("singleCardDetailsVisible", singleCardDetailsVisible);
        bundle.putParcelable("cardInputVisible", cardInputVisible);

        BigDecimal balance = balanceAfter;
        if (balance != null) {
            DecimalFormat ignored = CurrencyFormat.wholeDollarFormat;
            // Written only when non-null; restoreState reads a missing key as -1 and leaves
            // balanceAfter alone.
            bundle.putInt("mBalanceAfter", balance.movePointRight(2).intValueExact());
        }

        int[] amounts = new int[topUpAmounts.size()];
        for (int i = 0; i < topUpAmounts.size(); i++) {
            BigDecimal decimal = topUpAmounts.get(i);
            DecimalFormat ignored = CurrencyFormat.wholeDollarFormat;
            // Stored as whole cents, so 12.50 becomes 1250. intValueExact throws
            // ArithmeticException when non-zero digits remain below a cent or the value exceeds
            // the int range.
            amounts[i] = decimal.movePointRight(2).intValueExact();
        }
        bundle.putIntArray("mTopUpAmounts", amounts);
    }

    /**
     * Logs one screen view once balanceAvailable is known. It returns early when a view was
     * already logged or the value is null; otherwise it logs one of two screen names and sets
     * messageShown, so later calls skip until onPause.
     */
    public final void updateLoadingTitle() {
        if (messageShown) return;
        Boolean available = balanceAvailable;
        if (available == null) return;
        AnalyticsComponent view = this.view;
        ResourceProvider strings = this.strings;
        if (available) {
            view.logScreenView(strings.getString(R.string.top_up_message_update_loading_title));
        } else {
            view.logScreenView(strings.getString(R.string.top_up_message_2));
        }
        messageShown = true;
    }

    /**
     * Refreshes the cards only for a signed-in user; otherwise it emits Unit once and ends.
     * ObservableOnErrorReturn turns a refresh error into IgnoreErrorFunction's value, and the
     * subscription is not added to disposables, so onDestroy does not cancel it.
     */
    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        CardUseCases useCases = this.useCases;
        Observable result;
        if (!useCases.authRepository.isSignedIn()) {
            result = Observable.just(Unit.INSTANCE);
        } else {
            Observable refresh = Observable.fromCallable(new CardsRefreshTask(useCases)).subscribeOn(Schedulers.io());
            result = new ObservableOnErrorReturn<>(refresh, new IgnoreErrorFunction());
        }
        result.subscribe();
    }

    /**
     * Uses dispose() rather than clear(), so anything added later is disposed at once;
     * loadSubscription is not in this container and is not touched here.
     */
    @Override
    public final void onDestroy() {
        disposables.dispose();
    }

    @Override
    public final void onPause() {
        // Resetting the flag lets the next onResume log the screen view again.
        messageShown = false;
    }

    @Override
    public final void onResume() {
        updateLoadingTitle();
    }

    /**
     * Makes the card current, stores its combined balance and asks through SwitchResultHandler
     * whether the card counts as linked.
     */
    public final void applyCard(LorvaRio card) {
        selectedCard = card;
        // The shown balance includes pending value: balance 500 plus pendingBalance 250 gives
        // 750 cents.
        cardBalance = CurrencyFormat.centsToDecimal(card.balance + card.pendingBalance);
        CardUseCases useCases = this.useCases;

        boolean linked = card.isAutoLoadSet;
        // The || short-circuits, so the repository is asked only when auto-load is off. The check
        // runs now on the calling thread, because Observable.just takes an already computed value.
        Observable hasCard = Observable.just(linked || useCases.cardRepository.hasCardNumber(card.serialNumber));
        Disposable subscription = cardCallback.createRequest(hasCard).subscribe(new SwitchResultHandler(this), Functions.ON_ERROR_MISSING);
        disposables.add(subscription);
    }

    /**
     * Replaces the amounts and derives the screen from whether the list is empty. Three amounts
     * give step 1 with the disclaimer shown and the four action buttons enabled. An empty list
     * gives step 2 with all of these off.
     */
    public final void setTopUpAmounts(List<BigDecimal> amounts) {
        topUpAmounts = amounts;
        boolean empty = amounts.isEmpty();
        setTopUpState(empty ? 2 : 1);
        disclaimerVisible.set(!empty);
        useDifferentButtonEnabled.set(!empty);
        payButtonEnabled.set(!empty);
        nextButtonEnabled.set(!empty);
        addButtonEnabled.set(!empty);
        if (!empty) {
            notifyPropertyChanged(28);
        }
    }

    /**
     * Notifies three bindable properties after each change; restoreState writes topUpState
     * directly and sends no notification.
     */
    public final void setTopUpState(int state) {
        topUpState = state;
        notifyPropertyChanged(26);
        notifyPropertyChanged(15);
        notifyPropertyChanged(6);
    }

    /**
     * Unlike loading.set, this also switches the toolbar title between the loading title and the
     * default title that HideLoadingRunnable also uses.
     */
    public final void setLoading(boolean isLoading) {
        int title = isLoading ? R.string.top_up_title_set_loading : R.string.hide_loading_title_bar_title;
        titleBar.setTitle(title);
        loading.set(isLoading);
    }


    /**
     * Subscribes to the cached balanceLoad, so a result already computed is replayed without
     * running CardLoadTask again. Results go to TopUpResultHandler and failures to
     * CrashErrorConsumer, and the subscription replaces loadSubscription.
     */
    public final void startBalanceLoad() {
        loading.set(true);
        Observable load = balanceLoad;
        Disposable subscription = cardCallback.createRequest(load)
                .subscribe(new TopUpResultHandler(this), new CrashErrorConsumer(this));
        loadSubscription = subscription;
    }

    /**
     * True when the user has no stored payment method, so paying needs the payment options first
     * (set from the card load result, see TopUpResultHandler).
     */
    public boolean paymentOptionsRequired;

    /**
     * Label of the user's stored payment method, which pays when no other card was chosen; null
     * when there is none.
     */
    @Nullable
    public String paymentReference;

    /**
     * Whether a chosen credit card may pay directly: only for a signed-in user (set from the card
     * load result, see TopUpResultHandler); otherwise paying goes through the payment options.
     */
    public boolean creditCardEnabled;

    /**
     * Opens the payment options (the billing details screen, as clearEvent does) to choose the
     * card to pay with.
     */
    public final void showPaymentOptions() {
        clearEvent.notifyChange();
    }

    /**
     * Shows the chosen payment card in place of the add-card control (set by the screen when a
     * card comes back from the billing screen).
     */
    public final ObservableBoolean creditCardVisible = new ObservableBoolean();

    /**
     * True once the screen has called start() for this view model.
     */
    public boolean started;

    /**
     * Runs once per view model: builds the amounts source that resumeRequest subscribes to, and
     * has a payment show its progress and, once paid, the processing screen (as TaskRunnable's
     * payment does).
     */
    public final void start() {
        loadTopUpAmounts();
        // The three router actions bracket a payment: progress before it, hiding afterwards, and
        // navigating back on success.
        router.setPrePaymentAction(new ShowLoadingRunnable(this));
        router.setPostPaymentAction(new HideLoadingRunnable(this));
        router.setSuccessPaymentAction(new DismissRunnable(this));
    }

    /** The amounts source built by start(); null until then. */
    public final Observable getPendingRequest() {
        return balanceLoad;
    }

    /** Subscribes to the pending amounts source again (startBalanceLoad). */
    public final void resumeRequest() {
        startBalanceLoad();
    }

    /** The subscription to the amounts source, which the screen drops when it stops. */
    public final Disposable getSubscription() {
        return loadSubscription;
    }

    /** A payment is in progress while ShowLoadingRunnable has set processing. */
    public final boolean getPaymentInProgress() {
        return processing;
    }

    /**
     * Writes the same flag that ShowLoadingRunnable and HideLoadingRunnable set, so it also
     * controls whether onCardSelected acts.
     */
    public final void setPaymentInProgress(boolean inProgress) {
        processing = inProgress;
    }

    /** The payment flow of this screen. */
    public final TopUpPayment getTopUpFlow() {
        return router;
    }

    /** The card being topped up. */
    public final LorvaRio getLorvaRio() {
        return selectedCard;
    }

    /** The confirmation step is showing once the top-up was accepted and back may return. */
    public final boolean getConfirmationShown() {
        return canGoBack;
    }

    /**
     * Writes canGoBack, the flag CardsLoadedConsumer sets when a top-up returns amounts.
     */
    public final void setConfirmationShown(boolean shown) {
        canGoBack = shown;
    }

    /**
     * Goes through setTopUpState so that the dependent bindings are notified.
     */
    public final void showStep(int step) {
        setTopUpState(step);
    }

    /** The card input form. */
    public final ObservableBoolean getFormVisible() {
        return cardInputVisible;
    }

    /** The selected card's summary. */
    public final ObservableBoolean getSummaryVisible() {
        return singleCardDetailsVisible;
    }

    /** A valid card form lets the user continue. */
    public final ObservableBoolean getFormValid() {
        return continueButtonEnabled;
    }

    /**
     * The view model acts as its own back handler through handleBack.
     */
    public final TopUpViewModel getBackHandler() {
        return this;
    }

    /**
     * Back while a card's balance or a top-up request is loading cancels those requests and stays
     * on the screen; otherwise the screen's default back runs.
     */
    public final boolean handleBack() {
        if (!loading.get()) {
            return false;
        }
        // Cancels both request holders: disposables for fares and top-ups, and loadSubscription
        // for the amounts source. The cached source stays in balanceLoad, so resumeRequest can
        // subscribe to it again.
        disposables.clear();
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
        setLoading(false);
        return true;
    }
}
