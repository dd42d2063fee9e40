package au.com.calvelix.travel.application.presentation.onboarding.register;

import Lb.d_2;
import Lb.e;

public final class RegisterStateFactory implements e {
    public final RegistrationViewBinder module;

    public RegisterStateFactory(RegistrationViewBinder registrationViewBinder) {
        this.module = registrationViewBinder;
    }

    /**
     * Reads the module's view on every call and passes it to d_2.d before returning it.
     */
    @Override
    public final Object get() {
        RegisterPresenter.RegisterView view = this.module.view;
        d_2.d(view);
        return view;
    }
}
