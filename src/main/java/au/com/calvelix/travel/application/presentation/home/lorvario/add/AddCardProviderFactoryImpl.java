package au.com.calvelix.travel.application.presentation.home.lorvario.add;

import Lb.d_2;
import Lb.e;

/**
 * Supplies the holder's reset-password navigator. The field is read on every get call.
 */
public final class AddCardProviderFactoryImpl implements e {

    public final AddCardProviderHolder holder;

    public AddCardProviderFactoryImpl(AddCardProviderHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        ResetPasswordFragment.ResetPasswordNavigator navigator = this.holder.navigator;
        d_2.d(navigator);
        return navigator;
    }
}
