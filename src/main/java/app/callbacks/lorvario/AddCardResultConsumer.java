/*
 * Handles a validation result. In the default flow, with the result flag set, it updates the view
 * and toolbar, may start reader mode, and moves to step 2. Otherwise it records the allowed flag
 * and submits the saved credentials.
 */
package app.callbacks.lorvario;

import app.contracts.ToolbarController;
import app.functions.Consumer2;
import app.tasks.StateLoader;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter.ForgotPasswordView;

/** Applies an add-card validation result and remembers retry metadata. */
public final class AddCardResultConsumer implements Consumer2 {

    public final ForgotPasswordPresenter presenter;

    public AddCardResultConsumer(ForgotPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object result) {
        StateLoader.StateResult state = (StateLoader.StateResult) result;
        // Both conditions are needed: any other flow tag, or a false flag, goes to the else
        // branch.
        if (presenter.flowTag.equals("TAG_FLOW_DEFAULT") && state.flag) {
            ForgotPasswordView view = presenter.view;
            view.showWarning(state.label);
            view.hideKeyboard();
            view.enableSubmit();
            view.hideError();
            ToolbarController toolbar = presenter.screenTracker;
            toolbar.collapse();
            toolbar.showLoading();
            // Reader mode starts only while the presenter is marked resumed. The rest of this
            // branch runs either way.
            if (presenter.resumed) {
                presenter.progressTimer.startReaderMode();
            }
            // The step is set after the view and toolbar updates.
            presenter.currentStep = 2;
        } else {
            // isRetry is assigned before submitSavedCredentials is called.
            presenter.isRetry = state.allowed;
            presenter.submitSavedCredentials();
        }
    }
}
