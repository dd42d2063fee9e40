package au.com.calvelix.travel.application.presentation.otherinfo;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class OtherInfoStateFactory implements Factory {
    public final OtherInfoViewModule module;

    public OtherInfoStateFactory(OtherInfoViewModule otherInfoViewModule) {
        this.module = otherInfoViewModule;
    }

    /**
     * Reads the module's view on every call and passes it to Preconditions.checkNotNullFromProvides before returning it.
     */
    @Override
    public final Object get() {
        OtherInfoPresenter.OtherInfoView view = this.module.getViewSurface();
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
