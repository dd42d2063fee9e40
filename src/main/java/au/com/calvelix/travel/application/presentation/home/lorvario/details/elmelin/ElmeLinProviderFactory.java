package au.com.calvelix.travel.application.presentation.home.lorvario.details.elmelin;

import Lb.d_2;
import Lb.e;

/**
 * Supplies the auto top-up view from the wrapper, reading it on every get call.
 */
public final class ElmeLinProviderFactory implements e {

    public final ElmeLinViewWrapper wrapper;

    public ElmeLinProviderFactory(ElmeLinViewWrapper holder) {
        this.wrapper = holder;
    }

    @Override
    public final Object get() {
        ElmeLinPresenter.ElmeLinView view = this.wrapper.view;
        d_2.d(view);
        return view;
    }
}
