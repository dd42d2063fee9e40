/*
 * Carries the change-password view so PasswordPresenterProvider can hand it out.
 */
package au.com.calvelix.travel.application.presentation.account.password;

public final class PasswordModule {

    public final ChangePasswordPresenter.ChangePasswordView view;

    public PasswordModule(ChangePasswordPresenter.ChangePasswordView view) {
        this.view = view;
    }
}
