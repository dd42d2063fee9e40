package au.com.calvelix.travel.application.presentation.home.lorvario.details.balance;

import Lb.d_2;
import Lb.e;

/**
 * Supplies the balance view from the holder, reading it on every get call.
 */
public final class BalanceProviderFactory implements e {

    public final BalanceViewSurfaceHolder holder;

    public BalanceProviderFactory(BalanceViewSurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        BalancePresenter.BalanceView view = this.holder.view;
        d_2.d(view);
        return view;
    }
}
