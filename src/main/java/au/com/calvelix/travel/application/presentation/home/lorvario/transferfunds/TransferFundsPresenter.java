/*
 * Confirms moving the balance from fromCard to toCard, or blocks fromCard instead. bind fills the
 * view from both cards. transferFunds and blockCard each show progress, set and announce a toolbar
 * title, and run a repository task on the RxJava io scheduler, adding its subscription to
 * disposables. Each outcome goes through the analytics methods keyed by transferStep, then
 * resetTitle; a successful transfer also posts a notification and navigates to success. fromCard,
 * toCard and transferStep must be set before use.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import app.billing.RouteSearchSource;
import app.contracts.AnalyticsComponent;
import app.contracts.AccessibilityHelper;
import app.contracts.ErrorReporter;
import app.contracts.ExceptionLogger;
import app.contracts.LocationTracker;
import app.error.BusinessErrorException;
import app.error.LorvaRioBlockedException;
import app.format.CardFormatKt;
import app.format.CurrencyFormat;
import app.functional.CardMappingKt;
import app.navigation.ActivityTaskDispatcher;
import app.navigation.AppNavigator;
import app.tasks.BalanceTransferTask;
import app.tasks.CardRemovalTask;
import app.ui.BalanceTransferNotifier;
import app.ui.CardView2;
import app.ui.AppComponents;
import app.ui.ResourceProvider;
import au.com.calvelix.travel.application.data.api.reponses.BalanceTransferResponse;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import au.com.calvelix.travel.application.domain.models.BalanceTransferNotification;
import au.com.calvelix.travel.application.domain.models.FlowName;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import mvp.BasePresenter;
import text.TextJoiner;
import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.ErrorPresenter;
import app.analytics3.LoadingOverlay;
import app.contracts.ToolbarController;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import javax.inject.Inject;

public final class TransferFundsPresenter extends BasePresenter {
    public final TransferFundsView view;
    public final RouteSearchSource transferRepository;
    public final CardView2 notifier;
    public final LocationTracker progress;
    public final AnalyticsComponent navigator;
    public final ErrorReporter errorHandler;
    public final AppComponents schedulers;
    public final BalanceTransferNotifier notifications;
    public final ResourceProvider resources;
    public final ToolbarController toolbar;
    public final AccessibilityHelper headerHelper;
    public final ExceptionLogger errorReporter;
    /**
     * Collects both requests' subscriptions. After onDestroy disposes it, RxJava disposes any
     * later add at once, so a request started after destroy delivers nothing.
     */
    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    public LorvaRio fromCard;
    public LorvaRio toCard;
    /**
     * Selects the analytics events: 0 uses one pair, 1 and 2 share another, and any other value
     * logs nothing. It is also passed to navigateToSuccess.
     */
    public int transferStep;

    @Inject
    public TransferFundsPresenter(TransferFundsView view,
                                  ResourceProvider resources,
                                  LoadingOverlay progress,
                                  ToolbarController toolbar,
                                  AccessibilityAnnouncer headerHelper,
                                  ErrorPresenter errorHandler,
                                  RouteSearchSource transferRepository,
                                  AnalyticsComponent navigator,
                                  AppNavigator notifier,
                                  BalanceTransferNotifier notifications,
                                  ActivityTaskDispatcher schedulers,
                                  ExceptionLogger errorReporter) {
        this.view = view;
        this.resources = resources;
        this.progress = progress;
        this.toolbar = toolbar;
        this.headerHelper = headerHelper;
        this.errorHandler = errorHandler;
        this.transferRepository = transferRepository;
        this.navigator = navigator;
        this.notifier = notifier;
        this.notifications = notifications;
        this.schedulers = schedulers;
        this.errorReporter = errorReporter;
    }

    @Override
    public final void bind() {
        // Each missing card throws IllegalStateException before the view is touched.
        if (fromCard == null) {
            throw new IllegalStateException("From Opal card not set, call onCreate()");
        }

        if (toCard == null) {
            throw new IllegalStateException("To Opal card not set, call onCreate()");
        }

        final String fromNickname = fromCard.getDisplayName();
        final int fromImage = fromCard.getBackgroundResource();
        final String fromCardLabel = CardFormatKt.cardLabel(fromCard);

        final String toNickname = toCard.getDisplayName();
        final int toImage = toCard.getBackgroundResource();
        final String toCardLabel = CardFormatKt.cardLabel(toCard);

        view.showFooter();
        String title;
        // A transferable amount above zero picks title_3; zero or less picks title_2. For example,
        // 500 cents uses title_3 and 0 uses title_2.
        if (fromCard.getTransferableAmount() > 0) {
            title = resources.getText(R.string.transfer_funds_title_3).toString();
        } else {
            title = resources.getText(R.string.transfer_funds_title_2).toString();
        }

        view.setConfirmButtonText();
        view.showContentLayout();
        // One template is filled with the two display names and again with the two cardLabel
        // strings, giving the title and its second form.
        view.setTitles(
                String.format(title, fromNickname, toNickname),
                String.format(title, fromCardLabel, toCardLabel));
        view.setFromCard(fromImage,
                CardMappingKt.toCardTheme(fromCard.cardType).getColorCardName(),
                fromNickname);
        // Both balance strings come from the transferable amount: formatCents for the first, and
        // formatFare with resources for the second.
        view.showBalances(CurrencyFormat.formatCents(fromCard.getTransferableAmount()),
                CardFormatKt.formatFare(fromCard.getTransferableAmount(), resources));
        view.setToCard(toImage,
                CardMappingKt.toCardTheme(toCard.cardType).getColorCardName(),
                toNickname);
        // The transfer message is filled once with toNickname and once with toCardLabel, matching
        // the view's nickname and accessibilityLabel parameters.
        view.setTransferMessages(resources.getString(R.string.transfer_funds_transfer_messages, toNickname),
                resources.getString(R.string.transfer_funds_transfer_messages, toCardLabel));
    }

    // Reports the transfer outcome for the current step.
    @VisibleForTesting
    public final void setTransferLoading(Boolean loading) {
        // In cases 0 to 2 the Boolean is unboxed, so null would throw NullPointerException there.
        // transferFunds passes true from onNext and false from onError.
        switch(transferStep) {
            case 0:
                if (loading) {
                    navigator.logBlockAndTransferSuccessHelp();
                } else {
                    navigator.logBlockAndTransferUnsuccessful();
                }
                break;
            case 1:
            case 2:
                if (loading) {
                    navigator.logBlockAndTransferSuccessCard();
                } else {
                    navigator.logBlockAndTransferUnsuccessfulCard();
                }
                break;
        }
    }

    // Reports the card blocking outcome for the current step.
    @VisibleForTesting
    public final void setBlockLoading(Boolean loading){
        // blockCard passes true from onNext and false from onError. Steps 1 and 2 share one pair
        // of events, and other steps log nothing.
        switch(transferStep) {
            case 0:
                if (loading) {
                    navigator.logJustBlockedSuccessHelp();
                } else {
                    navigator.logJustBlockedUnsuccessfulHelp();
                }
                break;
            case 1:
            case 2:
                if (loading) {
                    navigator.logJustBlockedSuccessCard();
                } else {
                    navigator.logJustBlockedUnsuccessful();
                }
                break;
        }
    }

    @Override
    public final void onDestroy() {
        // Disposes every subscription that transferFunds and blockCard added, ending any request
        // still running.
        disposables.dispose();
    }

    /**
     * Called by the request callbacks with the enclosing instance. It restores the toolbar title
     * the request replaced and hides the progress shown when the request began.
     */
    public static void resetTitle(TransferFundsPresenter transferFundsPresenter) {
        transferFundsPresenter.toolbar.setTitle(R.string.transfer_funds_toolbar_title);
        transferFundsPresenter.progress.hideLoading();
    }

    public final void transferFunds() {
        // Progress, the toolbar title and the announcement are set before the request so they
        // cover its whole run; resetTitle undoes the first two on each outcome.
        progress.showProgress();
        toolbar.setTitle(R.string.transfer_funds_toolbar_title_transfer_funds);
        headerHelper.announce(resources.getText(R.string.transfer_funds_toolbar_title_transfer_funds));

        // requestTime is read once. BalanceTransferTask uses it, and requestTime plus
        // getOneDayMillis becomes the notification's last argument.
        final long requestTime = System.currentTimeMillis();
        // fromCard and toCard must be non-null here; the task receives their serial numbers and
        // runs on RxJava's io pool.
        io.reactivex.rxjava3.core.Observable observable = io.reactivex.rxjava3.core.Observable.fromCallable(
                new BalanceTransferTask(
                        transferRepository.lorvaRioRepository,
                        requestTime,
                        fromCard.serialNumber,
                        toCard.serialNumber))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());

        // onSubscribe receives the subscription and adds it to disposables, so onDestroy can release it.
        schedulers.createRequest(observable).subscribe(new io.reactivex.rxjava3.core.Observer() {
            @Override
            public final void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public final void onNext(Object o) {
                BalanceTransferResponse response = (BalanceTransferResponse) o;
                setTransferLoading(true);
                String cardNickname = toCard.nickname;
                String title = resources.getString(R.string.transfer_funds_title);
                String cardName = toCard.serialNumber;
                String cardAccountNumber;
                String spokenAccountNumber;
                // With a nickname, the account line uses it and is spoken as it is. Without one,
                // the line uses the last four characters of the serial number.
                if (cardNickname != null) {
                    cardAccountNumber = resources.getString(R.string.transfer_funds_card_account_number, cardNickname);
                    spokenAccountNumber = cardAccountNumber;
                } else {
                    // The serial number needs at least four characters, or substring throws here.
                    // For example, a serial ending 5678 gives the suffix 5678.
                    String suffix = cardName.substring(cardName.length() - 4);
                    cardAccountNumber = resources.getString(R.string.transfer_funds_card_account_number_2, suffix);
                    // replaceAll swaps the suffix in the shown text for its spaceBetweenChars form
                    // to make the spoken text. The suffix is read as a regular expression, which
                    // matches itself when it holds only letters or digits.
                    spokenAccountNumber =
                            cardAccountNumber.replaceAll(suffix, CardFormatKt.spaceBetweenChars(suffix));
                }

                // The spoken line is the title and the spoken account text, joined by a comma and
                // a space.
                String period = TextJoiner.join(title, ", ", spokenAccountNumber);
                // The sixth argument casts the current time to int, keeping its low 32 bits, then
                // shifts left by 16, so only the low 16 bits remain, in the upper half. For
                // example, 0x00012345 becomes 0x23450000.
                BalanceTransferNotification notification = new BalanceTransferNotification(
                        title,
                        cardAccountNumber,
                        period,
                        cardName,
                        cardNickname,
                        (int) System.currentTimeMillis() << 16,
                        LorvaRioRepository.Companion.getOneDayMillis() + requestTime
                );
                notifications.showBalanceTransfer(notification);
                // resetTitle runs before navigation, so the toolbar and progress are restored on
                // every success.
                resetTitle(TransferFundsPresenter.this);
                // The amount comes from fromCard's transferable amount held in memory; only
                // orderId comes from the response, as a string.
                view.navigateToSuccess(fromCard, toCard, (String.valueOf(response.orderId)),
                        fromCard.getTransferableAmount(), transferStep);
            }

            @Override
            public final void onComplete() {

            }

            @Override
            public final void onError(Throwable e) {
                // Failure analytics and resetTitle run first, then the exception is logged under
                // TRANSFER_BALANCE, and only then is the error shown.
                Boolean bool = false;
                setTransferLoading(bool);
                resetTitle(TransferFundsPresenter.this);
                errorReporter.logException(e, FlowName.TRANSFER_BALANCE);
                // A BusinessErrorException shows the insufficient-funds view; any other error goes
                // to errorHandler with a callback that does nothing.
                if(e instanceof BusinessErrorException) {
                    view.showInsufficientFunds();
                } else {
                    Runnable onHandled = () -> {
                    };

                    errorHandler.reportError(e, onHandled);
                }
            }
        });
    }

    /**
     * Blocks fromCard by its serial number. Success shows a message. An LorvaRioBlockedException
     * shows the error dialog, and any other error goes to the shared handler.
     */
    public final void blockCard() {
        progress.showProgress();
        toolbar.setTitle(R.string.transfer_funds_toolbar_title_transfer_funds);
        headerHelper.announce(resources.getText(R.string.transfer_funds_toolbar_title_transfer_funds));

        // fromCard must be non-null; CardRemovalTask receives only its serial number.
        final String serialNumber = fromCard.serialNumber;

            io.reactivex.rxjava3.core.Observable observable = io.reactivex.rxjava3.core.Observable.fromCallable(new CardRemovalTask(
                    transferRepository.lorvaRioRepository,
                    serialNumber))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());

            schedulers.createRequest(observable).subscribe(new io.reactivex.rxjava3.core.Observer() {
                @Override
                public final void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {
                    disposables.add(d);
                }

                @Override
                public final void onNext(Object o) {
                    // The emitted value is ignored. Any onNext counts as a successful block and
                    // shows the transfer_funds message.
                    setBlockLoading(true);
                    resetTitle(TransferFundsPresenter.this);
                    showMessage(true);
                }

                @Override
                public final void onComplete() {

                }

                @Override
                public final void onError(Throwable e) {
                    // Unlike the transfer error path, the exception is logged under BLOCK_CARD
                    // before resetTitle runs.
                    setBlockLoading(false);
                    errorReporter.logException(e, FlowName.BLOCK_CARD);
                    resetTitle(TransferFundsPresenter.this);
                    if(e instanceof LorvaRioBlockedException) {
                        view.showErrorDialog();
                    } else {
                        Runnable onHandled = () -> {
                        };

                        errorHandler.reportError(e, onHandled);
                    }
                }
            });
    }

    public final void showMessage(boolean show) {
        // true passes the transfer_funds_message text to notifier; false passes null.
        String message = null;
        if (show) {
            message = resources.getString(R.string.transfer_funds_message, new Object[0]);
        }

        notifier.showMessage(message);
    }

    /**
     * bind fills the layout, titles, cards, balances and messages through this contract, while the
     * request callbacks call navigateToSuccess, showInsufficientFunds and showErrorDialog.
     */
    public interface TransferFundsView {

        void showFooter();
        void navigateToSuccess(LorvaRio fromCard, LorvaRio toCard,
                String transferId, int amountTransferred, int step);
        void goBack();
        void setConfirmButtonText();
        void showErrorDialog();
        void showContentLayout();
        void showInsufficientFunds();

        void setTitles(String title, String message);

        void setFromCard(@DrawableRes int drawableId, @ColorRes int color, String nickname);

        void showBalances(String card, String avail);

        void setToCard(@DrawableRes int drawableId, @ColorRes int color, String nickname);

        void setTransferMessages(String nickname, String accessibilityLabel);
    }

}
