/*
 * Holds the card management view, which CardManagementViewProvider passes on to injection
 * unchanged.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement;

public final class CardManagementViewModule
{
    public final CardManagementPresenter.CardManagementView view;

    public CardManagementViewModule(final CardManagementPresenter.CardManagementView view)
    {
        this.view = view;
    }

}
