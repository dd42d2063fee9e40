/*
 * Dagger-style factory that hands out the form view stored in an AddCardParams instance, so that
 * other bindings can depend on that view.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class AddCardDetailsProviderFactory implements Factory {

    public final AddCardParams params;

    public AddCardDetailsProviderFactory(AddCardParams paramsHolder) {
        this.params = paramsHolder;
    }

    /**
     * Reads the view when get is called, not at construction, and throws NullPointerException if
     * it is still null then.
     */
    @Override
    public final Object get() {
        LorvaRioFormPresenter.LorvaRioFormView view = this.params.viewSurface;
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
