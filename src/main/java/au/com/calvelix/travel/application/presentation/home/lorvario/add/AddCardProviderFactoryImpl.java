/*
 * Dagger-style factory that returns the reset-password navigator stored in an
 * AddCardProviderHolder, so that navigator can be injected elsewhere.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class AddCardProviderFactoryImpl implements Factory {

    public final AddCardProviderHolder holder;

    public AddCardProviderFactoryImpl(AddCardProviderHolder holder) {
        this.holder = holder;
    }

    /**
     * Throws NullPointerException when the holder's navigator is null, because a provider may not
     * yield null.
     */
    @Override
    public final Object get() {
        ResetPasswordFragment.ResetPasswordNavigator navigator = this.holder.navigator;
        Preconditions.checkNotNullFromProvides(navigator);
        return navigator;
    }
}
