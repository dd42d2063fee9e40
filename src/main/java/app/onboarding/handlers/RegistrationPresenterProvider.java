package app.onboarding.handlers;

import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationViewBinder;

import app.format.ValidatorGroup;
import dagger.internal.Factory;

public final class RegistrationPresenterProvider implements Factory {
    public final RegistrationViewBinder binder;

    public RegistrationPresenterProvider(RegistrationViewBinder registrationViewBinder) {
        this.binder = registrationViewBinder;
    }

    @Override
    public final Object get() {
        // Each call makes a new validator group, so callers never share one instance.
        return new ValidatorGroup();
    }
}
