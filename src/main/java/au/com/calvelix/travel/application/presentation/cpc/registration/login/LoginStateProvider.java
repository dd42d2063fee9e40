/*
 * Hands out the view surface held by a DraraNixDependencies instance as a Dagger Factory; get()
 * throws NullPointerException at lookup time if that surface is null.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginStateProvider implements Factory {
    public final DraraNixDependencies component;

    public LoginStateProvider(DraraNixDependencies instance) {
      this.component = instance;
    }

    @Override
    public final Object get() {
      DraraNixPresenter.DraraNixView instance = component.getViewSurface();
      Preconditions.checkNotNullFromProvides(instance);
      return instance;
    }
}
