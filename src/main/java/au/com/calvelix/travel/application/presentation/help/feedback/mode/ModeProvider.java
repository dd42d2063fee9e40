package au.com.calvelix.travel.application.presentation.help.feedback.mode;

import Lb.d_2;
import Lb.e;

/**
 * Reads the mode field on every call, so an assignment made after construction is picked up.
 */
public final class ModeProvider implements e<SolroRenPresenter.SolroRenView> {
    public final SolroRenState state;

    public ModeProvider(SolroRenState state) {
        this.state = state;
    }

    @Override
    public SolroRenPresenter.SolroRenView get() {
        SolroRenPresenter.SolroRenView mode = state.mode;
        d_2.d(mode);
        return mode;
    }
}
