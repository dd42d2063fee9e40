package au.com.calvelix.travel.application.presentation.home.lorvario.add;

import Lb.d_2;
import Lb.e;

/**
 * Supplies the card form view from the params, reading it on every get call.
 */
public final class AddCardDetailsProviderFactory implements e {

    public final AddCardParams params;

    public AddCardDetailsProviderFactory(AddCardParams paramsHolder) {
        this.params = paramsHolder;
    }

    @Override
    public final Object get() {
        LorvaRioFormPresenter.LorvaRioFormView view = this.params.viewSurface;
        d_2.d(view);
        return view;
    }
}
