/*
 * Dagger-style factory that provides the balance view held by a BalanceViewSurfaceHolder for
 * injection.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.balance;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BalanceProviderFactory implements Factory {

    public final BalanceViewSurfaceHolder holder;

    public BalanceProviderFactory(BalanceViewSurfaceHolder holder) {
        this.holder = holder;
    }

    /**
     * Takes the view from the holder when called and throws NullPointerException if the holder
     * returns null.
     */
    @Override
    public final Object get() {
        BalancePresenter.BalanceView view = this.holder.getView();
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
