/*
 * Shows one selected card's details and loads the other cards its balance can move to. bind fills
 * the view from selectedCard and shows progress. It then runs FilterCardsTask on the RxJava io
 * scheduler. CardListSubscriber receives the list, hides progress and gives the view an adapter
 * whose taps come back to onCardClicked. selectedCard must be set before bind, and onDestroy
 * disposes the subscription that CardListSubscriber stores here.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import app.billing.RouteSearchSource;
import app.contracts.AnalyticsComponent;
import app.contracts.ErrorReporter;
import app.contracts.LocationTracker;
import app.format.CardFormatKt;
import app.format.CurrencyFormat;
import app.functional.CardMappingKt;
import app.navigation.ActivityTaskDispatcher;
import app.tasks.FilterCardsTask;
import app.ui.AppComponents;
import app.ui.ResourceProvider;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import mvp.BasePresenter;
import app.analytics3.ErrorPresenter;
import app.analytics3.LoadingOverlay;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import javax.inject.Inject;

public final class CardListPresenter extends BasePresenter implements TransferCardsAdapter.OnCardClickListener {
    public final CardListView view;
    public final RouteSearchSource service;
    public final ErrorReporter errorHandler;
    public final AnalyticsComponent toaster;
    public final LocationTracker progressHelper;
    public final AppComponents scheduler;
    public final ResourceProvider resources;
    /**
     * Always this presenter; CardListSubscriber passes it to the adapter as the click listener.
     */
    public final CardListPresenter self;
    /**
     * Set by CardListSubscriber.onSubscribe. Each bind overwrites it, so onDestroy disposes only
     * the latest request.
     */
    public io.reactivex.rxjava3.disposables.Disposable subscription;
    /**
     * Passed unchanged to showTransfer as its last argument when a card is tapped.
     */
    public int state;
    @Nullable
    public LorvaRio selectedCard = null;

    @Inject
    public CardListPresenter(CardListPresenter.CardListView view,
                             RouteSearchSource cardService,
                             ResourceProvider resources, ErrorPresenter errorHandler,
                             AnalyticsComponent toaster,
                             LoadingOverlay progressHelper, ActivityTaskDispatcher scheduler) {
        this.self = this;
        this.view = view;
        this.service = cardService;
        this.resources = resources;
        this.errorHandler = errorHandler;
        this.toaster = toaster;
        this.progressHelper = progressHelper;
        this.scheduler = scheduler;
    }

    @Override
    public final void onResume() {
        // Each resume logs one screen view, named by the card_list_message string.
        String message = resources.getString(R.string.card_list_message, new Object[0]);
        toaster.logScreenView(message);
    }

    @Override
    public final void bind() {
        // Without a selected card the view cannot be filled and no task can be built, so bind
        // fails at once.
        if (selectedCard == null) {
            throw new IllegalStateException("Opal card not set, call onCreate()");
        }

        final String nickname = selectedCard.getDisplayName();
        final String cardNumber = selectedCard.getNumber();
        final int cardLabel = CardMappingKt.toLabelResId(selectedCard.cardType);
        final String cardLabelString = resources.getString(cardLabel, new Object[0]);
        // The balance is in cents: centsToDecimal converts it, then FORMATTER renders the currency
        // text.
        final String balance = CurrencyFormat.FORMATTER.format(
                CurrencyFormat.centsToDecimal(selectedCard.balance));
        // adjustment is built from pendingBalance and adjustedBalance formats
        // getTransferableAmount in cents; the view contract lets both be null.
        String adjustment = CardFormatKt.formatAdjustment(selectedCard.pendingBalance, resources);
        String adjustedBalance = CurrencyFormat.formatCents(selectedCard.getTransferableAmount());
        final String accessibilityLabel = CardFormatKt.cardLabel(selectedCard);
        final int cardResourceId = selectedCard.getBackgroundResource();
        // The view is reset first so each bind writes onto a fresh view.
        view.resetView();
        view.setFromCard(nickname, accessibilityLabel);
        // The description is describeCard's text and card_list_description, joined by a comma and
        // a space.
        String description =
                CardFormatKt.describeCard(selectedCard, resources) +
                        ", " + resources.getString(R.string.card_list_description);
        view.showCardDetails(
                selectedCard.nickname,
                cardNumber, cardLabelString, balance,
                adjustment, adjustedBalance,
                cardResourceId, description
        );
        view.setToCard(nickname, accessibilityLabel);

        // CardListSubscriber hides this progress in both onNext and onError.
        progressHelper.showProgress();

        final LorvaRio selectedCard = this.selectedCard;
        // FilterCardsTask gets the repository and the selected card; subscribeOn runs its call on
        // RxJava's io pool, off the calling thread.
        io.reactivex.rxjava3.core.Observable observable = io.reactivex.rxjava3.core.Observable.fromCallable(new FilterCardsTask(
                service.lorvaRioRepository,
                selectedCard))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());

        // The subscriber holds this presenter through self and writes its subscription back to it.
        scheduler.createRequest(observable).subscribe(new CardListSubscriber(self));
    }

    /** The tapped card takes the selected card's balance, in the flow this screen was opened for. */
    @Override
    public final void onCardClicked(LorvaRio card) {
        // selectedCard is always the source and the tapped card the destination.
        view.showTransfer(selectedCard, card, state);
    }

    @Override
    public final void onDestroy() {
        // subscription stays null until onSubscribe runs, so destroying before any bind skips the
        // dispose.
        if(subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * The screen contract that bind and CardListSubscriber drive: reset, from-card, details and
     * to-card, then either showCards or showEmptyState.
     */
    public interface CardListView {
        void resetView();

        void setFromCard(String nickname, String accessibilityLabel);

        void showCardDetails(
                @Nullable String nickname,
                String cardNumber,
                String cardLabelString,
                String balance,
                @Nullable String adjustment,
                @Nullable String adjustedBalance,
                @DrawableRes int cardResourceId,
                String description
        );

        void setToCard(String nickname, String accessibilityLabel);

        void showCards(TransferCardsAdapter adapter);

        void showTransfer(LorvaRio fromCard, LorvaRio toCard, int cpyCardsList);

        void showEmptyState();
    }
}
