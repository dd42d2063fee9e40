/*
 * Provider that reads the EntryNavigator from EntryViewWrapper.getViewSurface on each get and
 * throws a NullPointerException through Dagger's provides check if it is null.
 * NewTripEntryPointInjector wraps it in DoubleCheck, so that read happens once per injector.
 */
package au.com.calvelix.travel.application.presentation.newtrip.entrypoint;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NewTripEntryPointProvider implements Provider {

    public final EntryViewWrapper entryViewWrapper;

    public NewTripEntryPointProvider(final EntryViewWrapper entryViewWrapper) {
        this.entryViewWrapper = entryViewWrapper;
    }

    @Override
    public final Object get() {
        EntryPointViewModel.EntryNavigator navigator = entryViewWrapper.getViewSurface();
        Preconditions.checkNotNullFromProvides(navigator);
        return navigator;
    }

}
