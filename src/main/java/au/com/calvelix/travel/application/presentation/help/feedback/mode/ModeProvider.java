/*
 * Dagger factory that returns the view held in SolroRenState.mode. That field is mutable, so get
 * reads whatever it holds at call time and throws a NullPointerException if it is still unset.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.mode;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ModeProvider implements Factory<SolroRenPresenter.SolroRenView> {
    public final SolroRenState state;

    public ModeProvider(SolroRenState state) {
        this.state = state;
    }

    @Override
    public SolroRenPresenter.SolroRenView get() {
        SolroRenPresenter.SolroRenView mode = state.mode;
        Preconditions.checkNotNullFromProvides(mode);
        return mode;
    }
}
