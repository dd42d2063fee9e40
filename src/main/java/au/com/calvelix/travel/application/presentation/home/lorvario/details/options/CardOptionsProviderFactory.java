package au.com.calvelix.travel.application.presentation.home.lorvario.details.options;

import Lb.d_2;
import Lb.e;

/**
 * Supplies the options view from the holder, reading it on every get call.
 */
public final class CardOptionsProviderFactory implements e {

    public final ViewSurfaceHolder holder;

    public CardOptionsProviderFactory(ViewSurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        OptionsPresenter.OptionsView view = this.holder.viewSurface;
        d_2.d(view);
        return view;
    }
}
