/*
 * Gives each OtherInfoActivity a new OtherInfoPresenter built on the view from provider, which
 * must be assigned before inject runs.
 */
package au.com.calvelix.travel.application.presentation.otherinfo;

import javax.inject.Provider;

public final class OtherInfoInjector implements app.ui.otherinfo.OtherInfoInjector {
    public Provider<OtherInfoPresenter.OtherInfoView> provider;

    @Override
    public final void inject(OtherInfoActivity activity) {
        activity.presenter = new OtherInfoPresenter(provider.get());
    }
}
