package au.com.calvelix.travel.application.presentation.profilebilling;

import Lb.d_2;
import Lb.e;

public final class ProfileBillingStateFactory implements e {
    public final ViewSurfaceHolder module;

    public ProfileBillingStateFactory(ViewSurfaceHolder viewSurfaceHolder) {
        this.module = viewSurfaceHolder;
    }

    /**
     * Reads the holder's view surface on every call and passes it to d_2.d before returning it.
     */
    @Override
    public final Object get() {
        ProfileBillingPresenter.ViewSurface viewSurface = this.module.viewSurface;
        d_2.d(viewSurface);
        return viewSurface;
    }
}
