/*
 * Holds the CardListView given at construction, for CardListViewProvider to supply.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

public final class CardListViewModule {

    public final CardListPresenter.CardListView view;

    public CardListViewModule(CardListPresenter.CardListView view) {this.view = view;}
}
