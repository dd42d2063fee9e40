/*
 * Rx consumer that passes a Boolean authentication result to the onResult callback, then hides the
 * view's loading state and closes the view. A null or non-Boolean value throws at the cast before
 * the callback runs. If onResult throws, loading stays shown and the view is not closed.
 */
package au.com.calvelix.travel.application.presentation.more.lantero.usercheck;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UserCheckConsumer<T> implements Consumer {

    public final Function1<Boolean, Unit> onResult;
    public final UserCheckPresenter presenter;

    public UserCheckConsumer(final Function1<? super Boolean, Unit> onResult,
                             final UserCheckPresenter presenter) {
        this.onResult = (Function1<Boolean, Unit>) onResult;
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object authResult) {
        final boolean isAuthenticated = (Boolean) authResult;
        onResult.invoke(isAuthenticated);
        presenter.view.hideLoading();
        presenter.view.close();
    }

}
