/*
 * Presenter for card management that only keeps its view; the view contract covers showing and
 * hiding a loading indicator and reporting a card error.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement;

import javax.inject.Inject;

import mvp.BasePresenter;

public final class CardManagementPresenter extends BasePresenter
{
    public final CardManagementPresenter.CardManagementView view;

    @Inject
    public CardManagementPresenter(final CardManagementPresenter.CardManagementView view)
    {
        this.view = view;
    }

    public interface CardManagementView
    {
        void showLoadingIndicator();

        void hideLoadingIndicator();

        void showCardError();
    }
}
