/*
 * Dagger factory that returns the top-up view currently stored in a TopUpStateHolder, reading the
 * field on each get so a later reassignment is picked up.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class TopUpStateProvider implements Factory {
    public final TopUpStateHolder holder;

    @Override
    public final Object get() {
        TopUpPresenter.TopUpView state = this.holder.state;
        // A holder whose state was never set makes this throw instead of returning null.
        Preconditions.checkNotNullFromProvides(state);
        return state;
    }

    public TopUpStateProvider(TopUpStateHolder holder) {
        this.holder = holder;
    }
}
