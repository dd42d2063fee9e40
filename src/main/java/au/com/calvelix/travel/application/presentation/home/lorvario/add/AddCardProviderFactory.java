package au.com.calvelix.travel.application.presentation.home.lorvario.add;

import Lb.d_2;
import Lb.e;

/**
 * Supplies the entitlement issuer view from the params. The field is read on every get call, not
 * at construction.
 */
public final class AddCardProviderFactory implements e {

    public final EntitlementIssuerParams params;

    public AddCardProviderFactory(EntitlementIssuerParams holder) {
        this.params = holder;
    }

    @Override
    public final Object get() {
        EntitlementIssuerPresenter.EntitlementIssuerView view = this.params.viewSurface;
        d_2.d(view);
        return view;
    }
}
