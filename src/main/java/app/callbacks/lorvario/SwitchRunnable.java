/*
 * Runnable that picks its action by the kind fixed at construction. Kind 0 calls submitReset on a
 * ResetPasswordFragment; any other kind calls hideKeyboard on a FeedbackDetailsView.
 */
package app.callbacks.lorvario;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsPresenter.FeedbackDetailsView;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ResetPasswordFragment;

public final class SwitchRunnable implements Runnable {

    /**
     * The kind is fixed at construction and selects the branch in run.
     */
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object target, int _case) {
        this.kind = _case;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 needs a ResetPasswordFragment target. Any other kind casts to
        // FeedbackDetailsView, so a mismatched target throws ClassCastException.
        switch (kind) {
            case 0:
                ((ResetPasswordFragment) target).submitReset();
                break;
            default:
                ((FeedbackDetailsView) target).hideKeyboard();
                break;
        }
    }
}
