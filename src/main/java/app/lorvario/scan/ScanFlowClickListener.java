/*
 * On a tap, has the presenter's view play its feedback and then clears the prompt held by the
 * presenter's analytics component, leaving presenter state untouched.
 */
package app.lorvario.scan;

import android.view.View;

public final class ScanFlowClickListener implements View.OnClickListener {
    public final ScanFragment flow;

    public ScanFlowClickListener(ScanFragment fragment) {
        this.flow = fragment;
    }

    @Override
    public final void onClick(View view) {
        CardScanPresenter presenter = this.flow.presenter;
        presenter.view.playFeedback();
        presenter.statusPrompt.clearPrompt();
    }
}
