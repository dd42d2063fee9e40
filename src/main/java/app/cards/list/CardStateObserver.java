/*
 * Takes the outcome of loading one card and applies it to the shared presenter. Each event clears
 * the card's loading flag in presenter.cardStates. Most view calls run only while accountId is
 * still the presenter's current card. onNext checks the result flags in order: notFound and
 * isBlocked stop early with an error screen. Otherwise the card is stored, a view state is picked
 * from hasCard, isDirty and loaded, and a pending balance message or an update prompt is shown.
 * onSubscribe gives the subscription to presenter.disposables so the presenter can dispose it.
 */
package app.cards.list;

import androidx.annotation.NonNull;

import app.format.CurrencyFormat;
import app.functional.CardMappingKt;
import app.functional.CardTheme;
import app.rating.TriggerCriteriaId;
import app.tasks.LoadCardTask;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.domain.models.TransactionGroups;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CardStateObserver implements io.reactivex.rxjava3.core.Observer {
    public final CardListPresenter presenter;
    public final Function0 onStart;
    public final String accountId;
    public final Function1 onFailure;

    public CardStateObserver(CardListPresenter presenter, Function0 onStart, String accountId, Function1 onFailure) {
        this.presenter = presenter;
        this.onStart = onStart;
        this.accountId = accountId;
        this.onFailure = onFailure;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable error) {
        // onFailure gets the error before any view or state change, and it runs even when the card
        // is no longer current.
        onFailure.invoke(error);
        if (presenter.getCurrentCardId().equals(accountId)) {
            presenter.view.hideProgress();
        }
        // The state is read, changed and written back with put, so the map entry for accountId
        // ends with loading set to false.
        CardListPresenter.CardState s = presenter.getCardState(accountId);
        s.loading = false;
        presenter.cardStates.put(accountId, s);
    }

    @Override
    public final void onNext(Object obj) {
        LoadCardTask.LoadResult result = (LoadCardTask.LoadResult) obj;
        // onStart runs for every emitted result, before the view or the stored state is touched.
        onStart.invoke();
        if (presenter.getCurrentCardId().equals(accountId)) {
            presenter.view.hideProgress();
        }
        CardListPresenter.CardState s = presenter.getCardState(accountId);
        s.loading = false;
        presenter.cardStates.put(accountId, s);
        // notFound is checked before isBlocked and before any card data. Both of these branches
        // return before the card is stored, and each shows its screen only if accountId is still
        // current.
        if (result.notFound) {
            if (presenter.getCurrentCardId().equals(accountId)) {
                presenter.view.showGenericError();
                return;
            }
            return;
        } else if (result.isBlocked) {
            if (presenter.getCurrentCardId().equals(accountId)) {
                presenter.view.showBlockedCard();
                return;
            }
            return;
        } else {
            TransactionGroups card = result.card;
            // A null card skips storing and the rating trigger, but the status branches below
            // still run.
            if (card != null) {
                if (presenter.getCurrentCardId().equals(accountId)) {
                    presenter.view.showCardDetails(card);
                }
                CardListPresenter.CardState s2 = presenter.getCardState(accountId);
                s2.card = card;
                presenter.cardStates.put(accountId, s2);
                // The rating trigger is registered only for a card with at least one transaction.
                if (!card.transactions.isEmpty()) {
                    presenter.navigator.getRateAppRepository().register(TriggerCriteriaId.VIEW_CARD_WITH_TRANSACTIONS_READ_CRITERIA);
                }
            }
            // Exactly one of three branches runs, tested in the order hasCard, loaded, neither.
            // For example, hasCard true with loaded true takes only the first branch.
            if (result.hasCard) {
                if (presenter.getCurrentCardId().equals(accountId)) {
                    presenter.view.showCardNotFound();
                }
                if (result.isDirty) {
                    CardListPresenter.CardState s3 = presenter.getCardState(accountId);
                    // The fetched flag lets the empty state show at most once for a stored card
                    // state, and only while the card is current. The flag is set only when that
                    // screen is actually shown.
                    if (presenter.getCurrentCardId().equals(accountId) && !s3.fetched) {
                        presenter.view.showEmptyState();
                        s3.fetched = true;
                        presenter.cardStates.put(accountId, s3);
                    }
                }
            } else if (result.loaded) {
                if (presenter.getCurrentCardId().equals(accountId)) {
                    presenter.view.hideLoading();
                }
            } else {
                if (presenter.getCurrentCardId().equals(accountId)) {
                    presenter.view.showSuccess();
                }
            }
            // This part reads presenter.selectedCard, not the card for accountId, and it is not
            // limited to the current card. No selected card, or a pendingBalance of zero or less,
            // shows the update prompt instead.
            LorvaRio selectedCard = presenter.selectedCard;
            if (selectedCard != null && selectedCard.pendingBalance > 0) {
                CardTheme t = CardMappingKt.toCardTheme(presenter.selectedCard.cardType);
                Object[] objArr = new Object[1];
                // The cents value goes through centsToDecimal and then CurrencyFormat.format, and
                // the result fills the one placeholder of the string resource.
                objArr[0] = CurrencyFormat.format(CurrencyFormat.centsToDecimal(presenter.selectedCard.pendingBalance));
                String pendingBalanceText = presenter.settings.getString(R.string.add_card_flow_pending_balance, objArr);
                presenter.view.showMessage(t.getColorPendingBalance(), t.getColorPendingBackground(), pendingBalanceText);
                presenter.view.showRetryPrompt();
            } else {
                presenter.view.showUpdateRequired();
            }
            if (presenter.getCurrentCardId().equals(accountId)) {
                presenter.view.showBalanceUnavailable();
            }
        }
    }

    @Override
    public final void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {
        // Adding each subscription to presenter.disposables lets the presenter dispose this load
        // together with its other streams.
        presenter.disposables.add(d);
    }
}
