/*
 * Supplies the module's TransferDetailsView to dependency injection. checkNotNullFromProvides
 * throws a NullPointerException when the module holds a null view, so the failure shows at
 * injection.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class TransferDetailsViewProvider implements Factory {

    public final TransferDetailsViewModule module;

    public TransferDetailsViewProvider(TransferDetailsViewModule module) {this.module = module;}

    @Override
    public final Object get() {
        TransferDetailsPresenter.TransferDetailsView view = module.view;
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
