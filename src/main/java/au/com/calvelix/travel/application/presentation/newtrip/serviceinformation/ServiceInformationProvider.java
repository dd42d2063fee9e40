/*
 * Provider that returns the PresenterView from an EditAction's getViewSurface on each get call.
 * When that view is null, it throws a NullPointerException through Dagger's provides check.
 */
package au.com.calvelix.travel.application.presentation.newtrip.serviceinformation;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ServiceInformationProvider implements Provider {

    public final EditAction holder;

    public ServiceInformationProvider(EditAction holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        ServiceInformationPresenter.PresenterView callback = holder.getViewSurface();
        Preconditions.checkNotNullFromProvides(callback);
        return callback;
    }
}
