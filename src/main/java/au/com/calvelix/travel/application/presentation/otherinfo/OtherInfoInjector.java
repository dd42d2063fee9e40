package au.com.calvelix.travel.application.presentation.otherinfo;

import dagger.internal.Factory;

import otherinfoinjection.OtherInfoActivityInjector;

public final class OtherInfoInjector implements OtherInfoActivityInjector {
    public Factory<OtherInfoPresenter.OtherInfoView> provider;

    @Override
    public final void inject(OtherInfoActivity activity) {
        // provider must be assigned before inject is called, or this throws NullPointerException.
        activity.presenter = new OtherInfoPresenter(provider.get());
    }
}
