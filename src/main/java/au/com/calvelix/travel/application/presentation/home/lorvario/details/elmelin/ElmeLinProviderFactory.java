/*
 * Dagger-style factory that exposes the view wrapped by an ElmeLinViewWrapper as an injectable
 * binding.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.elmelin;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ElmeLinProviderFactory implements Factory {

    public final ElmeLinViewWrapper wrapper;

    public ElmeLinProviderFactory(ElmeLinViewWrapper holder) {
        this.wrapper = holder;
    }

    /**
     * Fetches the view from the wrapper on each call and throws NullPointerException if the
     * wrapper returns null.
     */
    @Override
    public final Object get() {
        ElmeLinPresenter.ElmeLinView view = this.wrapper.getView();
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
