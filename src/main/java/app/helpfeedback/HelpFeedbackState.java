/*
 * Mutable holder for a selected feedback reason and a submitted flag, both null until set, tied to
 * a fixed MoreComponent owner.
 */
package app.helpfeedback;

import au.com.calvelix.travel.application.presentation.more.helpfeedback.MoreHelpFeedbackPresenter;

public final class HelpFeedbackState {
    public MoreHelpFeedbackPresenter.ViewSurface selectedReason;
    public Boolean submitted;
    public final MoreComponent owner;

    public HelpFeedbackState(MoreComponent moreComponent) {
        this.owner = moreComponent;
    }
}
