/*
 * Supplies the module's CardListView to dependency injection. checkNotNullFromProvides throws a
 * NullPointerException if the module holds a null view.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CardListViewProvider implements Factory {

    public final CardListViewModule module;

    public CardListViewProvider(CardListViewModule module) {this.module = module;}

    @Override
    public final Object get() {
        CardListPresenter.CardListView view = module.view;
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
