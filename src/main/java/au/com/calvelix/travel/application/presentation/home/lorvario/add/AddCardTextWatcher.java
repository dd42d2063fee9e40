/*
 * Validator error listener bound to a form presenter: reporting an error opens the presenter
 * view's success dialog, and clearing an error does nothing.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add;

import app.validation.Validator;

import org.jetbrains.annotations.Nullable;

public final class AddCardTextWatcher implements Validator.ErrorListener {
    public final LorvaRioFormPresenter presenter;

    public AddCardTextWatcher(LorvaRioFormPresenter lorvaRioFormPresenter) {
        this.presenter = lorvaRioFormPresenter;
    }

    @Override
    public final void clearError() {
    }

    /**
     * The error text is ignored, so the same dialog appears whatever message is passed, null
     * included.
     */
    @Override
    public final void showError(@Nullable CharSequence charSequence) {
        this.presenter.view.showSuccessDialog();
    }
}
