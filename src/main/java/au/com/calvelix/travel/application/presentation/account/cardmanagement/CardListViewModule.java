/*
 * Holds the card list view so that CardListViewProvider can supply it to injection.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement;

public final class CardListViewModule
{
    public final CardListPresenter.CardListView view;

    public CardListViewModule(final CardListPresenter.CardListView view)
    {
        this.view = view;
    }

}
