/*
 * Dagger-style factory that hands out the card list view held by a ViewSurfaceHolder. get() throws
 * NullPointerException when getViewSurface returns null, so callers never receive a null view.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReorderPresenterProvider implements Factory<ReorderOpalCardsPresenter.CardListView> {
    public final ViewSurfaceHolder component;

    public ReorderPresenterProvider(ViewSurfaceHolder component) {
        this.component = component;
    }

    @Override
    public final ReorderOpalCardsPresenter.CardListView get() {
        ReorderOpalCardsPresenter.CardListView view = component.getViewSurface();
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
