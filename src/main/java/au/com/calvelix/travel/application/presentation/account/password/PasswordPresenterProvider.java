/*
 * Factory that returns the view stored in PasswordModule. get() throws NullPointerException when
 * that view is null, so a module built with null fails on first use.
 */
package au.com.calvelix.travel.application.presentation.account.password;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PasswordPresenterProvider implements Factory<ChangePasswordPresenter.ChangePasswordView> {
    public final PasswordModule module;

    public PasswordPresenterProvider(PasswordModule module) {
        this.module = module;
    }

    @Override
    public final ChangePasswordPresenter.ChangePasswordView get() {
        ChangePasswordPresenter.ChangePasswordView view = module.view;
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
