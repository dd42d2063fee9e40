/*
 * Carries the reset-login view to SigninCallbackProvider; ResetLoginDetailsActivity stores itself
 * here.
 */
package au.com.calvelix.travel.application.presentation.home.signin;

public final class SigninCallbackHolder {

    public final ResetLoginDetailsPresenter.ResetLoginDetailsView callback;

    public SigninCallbackHolder(final ResetLoginDetailsPresenter.ResetLoginDetailsView callback) {
        this.callback = callback;
    }
    
}
