/*
 * Presents a list of cards with one toggle per card. onResume loads the cards on the io scheduler
 * and delivers them on the main thread to a CardListObserver, which fills cards, toggles and
 * adapter; onDestroy disposes that load. updateCardState writes a card change to the repository
 * and refreshes the toggles in the existing adapter.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.cardmanagement.CardListAdapter;
import cards.CardListContract;
import app.contracts.AnalyticsComponent;
import app.ui.ResourceProvider;
import app.tasks.LorvaRioListTask;
import app.billing.RouteSearchSource;

import au.com.calvelix.travel.application.domain.models.LorvaRio;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import mvp.BasePresenter;

public final class CardListPresenter extends BasePresenter implements CardListContract
{
    public final RouteSearchSource cardStore;
    public final ResourceProvider resources;
    public final AnalyticsComponent settings;
    public final CardListPresenter.CardListView view;

    public List<LorvaRio> cards;
    /**
     * One Boolean per card, in the same order as cards; an entry is true where the repository
     * reports that card as not valid.
     */
    public ArrayList toggles;

    /**
     * Set by CardListObserver.onSubscribe; it stays null until onResume has subscribed, which is
     * why onDestroy checks it.
     */
    public Disposable subscription;

    public CardListAdapter adapter;

    @Inject
    public CardListPresenter(final CardListPresenter.CardListView view, final RouteSearchSource cardStore, final ResourceProvider resources, final AnalyticsComponent settings)
    {
        this.view = view;
        this.cardStore = cardStore;
        this.resources = resources;
        this.settings = settings;
    }

    @Override
    public final void onDestroy()
    {
        if (this.subscription != null)
        {
            this.subscription.dispose();
        }
    }

    @Override
    public final void onResume()
    {
        // fromCallable runs the list task only on subscription, so the repository is read on the
        // io thread.
        Observable cardsObservable = Observable.fromCallable(new LorvaRioListTask(this.cardStore.lorvaRioRepository));
        io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io();
        cardsObservable.subscribeOn(scheduler)
                .subscribeOn(scheduler)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CardListObserver(this));
    }

    /**
     * Writes the change through the repository, then recomputes all toggles from it rather than
     * flipping one entry, and pushes them into the adapter when one exists.
     */
    public final void updateCardState(LorvaRio card, boolean enabled)
    {
        this.cardStore.lorvaRioRepository.updateCard(card.serialNumber, card.cardType.name(), false);
        this.cardStore.lorvaRioRepository.setCardEnabled(card.serialNumber, !enabled);
        this.rebuildToggles();
        if (this.adapter != null)
        {
            this.adapter.checkedStates = this.toggles;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list on each call. Example: with three cards where only the second is reported
     * valid, toggles becomes [true, false, true].
     */
    public final void rebuildToggles()
    {
        this.toggles = new ArrayList();
        for (LorvaRio card : cards)
        {
            boolean checked = !this.cardStore.lorvaRioRepository.isCardValid(card.serialNumber);
            this.toggles.add(checked);
        }
    }

        //region CardListView

        public interface CardListView {

            void showCards(List<LorvaRio> cards, CardListAdapter adapter);

            void showError(String message);

            void openCard(LorvaRio card);

        }

        //endregion
}
