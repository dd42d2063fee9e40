package au.com.calvelix.travel.application.presentation.onboarding.register;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class RegisterStateFactory implements Factory {
    public final RegistrationViewBinder module;

    public RegisterStateFactory(RegistrationViewBinder registrationViewBinder) {
        this.module = registrationViewBinder;
    }

    /**
     * Reads the module's view on every call and passes it to Preconditions.checkNotNullFromProvides before returning it.
     */
    @Override
    public final Object get() {
        RegisterPresenter.RegisterView view = this.module.getViewSurface();
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
