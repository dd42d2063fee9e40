package au.com.calvelix.travel.application.presentation.onboarding.register;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class RegisterEventFactory implements Factory {
    public final RegisterScreenHolder module;

    public RegisterEventFactory(RegisterScreenHolder registerScreenHolder) {
        this.module = registerScreenHolder;
    }

    /**
     * Reads the holder's register view on every call and passes it to Preconditions.checkNotNullFromProvides before returning it.
     */
    @Override
    public final Object get() {
        RegisterPresenter2.RegisterView viewSurface = this.module.getViewSurface();
        Preconditions.checkNotNullFromProvides(viewSurface);
        return viewSurface;
    }
}
