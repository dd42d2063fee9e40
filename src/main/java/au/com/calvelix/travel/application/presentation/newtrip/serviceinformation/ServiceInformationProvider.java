package au.com.calvelix.travel.application.presentation.newtrip.serviceinformation;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ServiceInformationProvider implements Provider {

    public final ServiceInformationCallbackHolder holder;

    public ServiceInformationProvider(ServiceInformationCallbackHolder holder) {
        this.holder = holder;
    }

    /**
     * Returns the holder's callback, throwing NullPointerException when it is null. It is not
     * cached.
     */
    @Override
    public final Object get() {
        ServiceInformationContract.Callback callback = holder.callback;
        Preconditions.checkNotNullFromProvides(callback);
        return callback;
    }
}
