package au.com.calvelix.travel.application.presentation.more.accounts;

import io.reactivex.rxjava3.functions.Consumer;

public final class AccountsRefreshConsumer<T> implements Consumer {

    public final MoreAccountsPresenter presenter;

    public AccountsRefreshConsumer(final MoreAccountsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Expects a Boolean: true shows the first banner's extra label, false hides it. A null or non-Boolean emission
     * throws before either call.
     */
    @Override
    public final void accept(final Object response) {
        final boolean isCompleted = (Boolean) response;
        if (isCompleted) {
            presenter.getViewSurface().showFirstBannerExtraLabel();
        } else {
            presenter.getViewSurface().hideFirstBannerExtraLabel();
        }
    }

}
