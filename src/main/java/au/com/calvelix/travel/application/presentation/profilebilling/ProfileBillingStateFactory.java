package au.com.calvelix.travel.application.presentation.profilebilling;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProfileBillingStateFactory implements Factory {
    public final ViewSurfaceHolder module;

    public ProfileBillingStateFactory(ViewSurfaceHolder viewSurfaceHolder) {
        this.module = viewSurfaceHolder;
    }

    /**
     * Reads the holder's view surface on every call and passes it to Preconditions.checkNotNullFromProvides before returning it.
     */
    @Override
    public final Object get() {
        ProfileBillingPresenter.ViewSurface viewSurface = this.module.getViewSurface();
        Preconditions.checkNotNullFromProvides(viewSurface);
        return viewSurface;
    }
}
