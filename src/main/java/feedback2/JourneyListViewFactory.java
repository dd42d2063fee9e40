/*
 * Dagger factory that returns the view held by JourneyListModule, throwing NullPointerException if
 * the module holds a null view.
 */
package feedback2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JourneyListViewFactory implements Factory {
    public final JourneyListModule holder;

    public JourneyListViewFactory(JourneyListModule holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        JourneyListPresenter.JourneyListView view = holder.view;
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
