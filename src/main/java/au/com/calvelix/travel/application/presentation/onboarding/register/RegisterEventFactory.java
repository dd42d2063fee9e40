package au.com.calvelix.travel.application.presentation.onboarding.register;

import Lb.d_2;
import Lb.e;

public final class RegisterEventFactory implements e {
    public final RegisterScreenHolder module;

    public RegisterEventFactory(RegisterScreenHolder registerScreenHolder) {
        this.module = registerScreenHolder;
    }

    /**
     * Reads the holder's register view on every call and passes it to d_2.d before returning it.
     */
    @Override
    public final Object get() {
        RegisterEventPresenter.RegisterView viewSurface = this.module.viewSurface;
        d_2.d(viewSurface);
        return viewSurface;
    }
}
