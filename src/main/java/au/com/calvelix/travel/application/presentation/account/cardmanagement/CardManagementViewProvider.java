/*
 * Supplies the view held by a CardManagementViewModule to injection; get() throws rather than
 * returning null when the module's view is null.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CardManagementViewProvider implements Provider<CardManagementPresenter.CardManagementView> {

    public final CardManagementViewModule module;

    public CardManagementViewProvider(CardManagementViewModule module) {
        this.module = module;
    }

    @Override
    public final CardManagementPresenter.CardManagementView get() {
        return Preconditions.checkNotNullFromProvides(module.view);
    }
}
