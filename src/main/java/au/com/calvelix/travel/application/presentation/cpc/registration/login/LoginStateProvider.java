package au.com.calvelix.travel.application.presentation.cpc.registration.login;

/**
 * Each get() call reads component.viewSurface afresh, so it returns whatever the dependencies hold
 * at that moment.
 */
public final class LoginStateProvider implements Lb.e {
    public final DraraNixDependencies component;

    public LoginStateProvider(DraraNixDependencies instance) {
      this.component = instance;
    }

    @Override
    public final Object get() {
      DraraNixPresenter.DraraNixView instance = component.viewSurface;
      Lb.d_2.d(instance);
      return instance;
    }
}
