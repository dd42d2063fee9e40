/*
 * Dagger-style factory that supplies the entitlement issuer view held by an
 * EntitlementIssuerParams object.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class AddCardProviderFactory implements Factory {

    public final EntitlementIssuerParams params;

    public AddCardProviderFactory(EntitlementIssuerParams holder) {
        this.params = holder;
    }

    /**
     * Asks the getter for the view on each call and throws NullPointerException if it returns
     * null.
     */
    @Override
    public final Object get() {
        EntitlementIssuerPresenter.EntitlementIssuerView view = this.params.getViewSurface();
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
