package au.com.calvelix.travel.application.presentation.home.lorvario.topup;

import Lb.d_2;
import Lb.e;

/**
 * Supplies the TopUpView held by the TopUpStateHolder, read on every get call.
 */
public final class TopUpStateProvider implements e {
    public final TopUpStateHolder holder;

    @Override
    public final Object get() {
        TopUpPresenter.TopUpView state = this.holder.state;
        d_2.d(state);
        return state;
    }

    public TopUpStateProvider(TopUpStateHolder holder) {
        this.holder = holder;
    }
}
