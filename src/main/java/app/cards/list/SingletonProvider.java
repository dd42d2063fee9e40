/*
 * Dagger factory that supplies the CardView2 state held by a ViewModelHolder.
 * checkNotNullFromProvides throws if that state is null, so injection never receives null.
 */
package app.cards.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonProvider implements Factory {
    public final ViewModelHolder holder;

    public SingletonProvider(ViewModelHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        CardListPresenter.CardView2 state = this.holder.state;
        Preconditions.checkNotNullFromProvides(state);
        return state;
    }
}
