package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import Lb.d_2;
import Lb.e;

/**
 * Returns the view stored in the module. Every get returns that same instance.
 */
public final class TransferFundsViewProvider implements e {

    public final TransferFundsViewModule module;

    public TransferFundsViewProvider(TransferFundsViewModule module) {this.module = module;}

    @Override
    public final Object get() {
        TransferFundsPresenter.TransferFundsView view = module.view;
        d_2.d(view);
        return view;
    }
}
