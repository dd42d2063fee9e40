package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import Lb.d_2;
import Lb.e;

/**
 * Returns the view stored in the module. Every get returns that same instance.
 */
public final class CardListViewProvider implements e {

    public final CardListViewModule module;

    public CardListViewProvider(CardListViewModule module) {this.module = module;}

    @Override
    public final Object get() {
        CardListPresenter.CardListView view = module.view;
        d_2.d(view);
        return view;
    }
}
