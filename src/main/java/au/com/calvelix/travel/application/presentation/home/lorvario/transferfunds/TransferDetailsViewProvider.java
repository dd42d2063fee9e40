package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import Lb.d_2;
import Lb.e;

/**
 * Returns the view stored in the module. Every get returns that same instance.
 */
public final class TransferDetailsViewProvider implements e {

    public final TransferDetailsViewModule module;

    public TransferDetailsViewProvider(TransferDetailsViewModule module) {this.module = module;}

    @Override
    public final Object get() {
        TransferDetailsPresenter.TransferDetailsView view = module.view;
        d_2.d(view);
        return view;
    }
}
