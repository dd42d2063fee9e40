/*
 * Supplies the module's TransferFundsView to dependency injection. checkNotNullFromProvides throws
 * a NullPointerException when the module holds a null view, so the failure shows at injection.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class TransferFundsViewProvider implements Factory {

    public final TransferFundsViewModule module;

    public TransferFundsViewProvider(TransferFundsViewModule module) {this.module = module;}

    @Override
    public final Object get() {
        TransferFundsPresenter.TransferFundsView view = module.view;
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
