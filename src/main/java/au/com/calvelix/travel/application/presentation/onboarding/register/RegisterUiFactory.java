package au.com.calvelix.travel.application.presentation.onboarding.register;

import Lb.d_2;
import Lb.e;

public final class RegisterUiFactory implements e {
    public final RegisterSurfaceHolder module;

    public RegisterUiFactory(RegisterSurfaceHolder registerSurfaceHolder) {
        this.module = registerSurfaceHolder;
    }

    /**
     * Reads the holder's hint view on every call and passes it to d_2.d before returning it.
     */
    @Override
    public final Object get() {
        RegisterHintPresenter.HintView viewSurface = this.module.viewSurface;
        d_2.d(viewSurface);
        return viewSurface;
    }
}
