/*
 * Provider that hands out the view kept in a SigninCallbackHolder. get returns that same object on
 * each call and throws a NullPointerException through Dagger's provides check when the callback is
 * null.
 */
package au.com.calvelix.travel.application.presentation.home.signin;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SigninCallbackProvider implements Provider {

    public final SigninCallbackHolder holder;

    public SigninCallbackProvider(final SigninCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        ResetLoginDetailsPresenter.ResetLoginDetailsView callback = holder.callback;
        Preconditions.checkNotNullFromProvides(callback);
        return callback;
    }

}
