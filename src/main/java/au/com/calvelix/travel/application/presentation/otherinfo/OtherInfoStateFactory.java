package au.com.calvelix.travel.application.presentation.otherinfo;

import Lb.d_2;
import Lb.e;

public final class OtherInfoStateFactory implements e {
    public final OtherInfoViewModule module;

    public OtherInfoStateFactory(OtherInfoViewModule otherInfoViewModule) {
        this.module = otherInfoViewModule;
    }

    /**
     * Reads the module's view on every call and passes it to d_2.d before returning it.
     */
    @Override
    public final Object get() {
        OtherInfoPresenter.OtherInfoView view = this.module.view;
        d_2.d(view);
        return view;
    }
}
