/*
 * Supplies the view held by a CardListViewModule; get() throws if the module was built with a null
 * view, so a missing view fails when it is injected.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CardListViewProvider implements Provider<CardListPresenter.CardListView> {

    public final CardListViewModule module;

    public CardListViewProvider(CardListViewModule module) {
        this.module = module;
    }

    @Override
    public final CardListPresenter.CardListView get() {
        return Preconditions.checkNotNullFromProvides(module.view);
    }
}
