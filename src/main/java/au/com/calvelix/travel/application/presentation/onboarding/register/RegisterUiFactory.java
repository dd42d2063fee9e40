package au.com.calvelix.travel.application.presentation.onboarding.register;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class RegisterUiFactory implements Factory {
    public final RegisterSurfaceHolder module;

    public RegisterUiFactory(RegisterSurfaceHolder registerSurfaceHolder) {
        this.module = registerSurfaceHolder;
    }

    /**
     * Reads the holder's hint view on every call and passes it to Preconditions.checkNotNullFromProvides before returning it.
     */
    @Override
    public final Object get() {
        RegisterHintPresenter.HintView viewSurface = this.module.getMViewSurface();
        Preconditions.checkNotNullFromProvides(viewSurface);
        return viewSurface;
    }
}
