/*
 * Feeds address-list results into AddressListPresenter by writing straight to its disposable, view
 * and adapter fields. onSubscribe stores the subscription so the presenter's onDestroy can cancel
 * it, and onError disposes it and clears the field.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.address;

import java.util.List;

import io.reactivex.rxjava3.core.Observer;

/**
 * Observer that delivers the address list to {@link AddressListPresenter}.
 */
public final class AddressListObserver implements Observer {

    public final AddressListPresenter presenter;

    public AddressListObserver(final AddressListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(final io.reactivex.rxjava3.disposables.Disposable disposable) {
        presenter.disposable = disposable;
    }

    @Override
    public void onNext(final Object result) {
        // Results arrive as an untyped Object and are cast to List; a value of any other type
        // throws ClassCastException.
        List addresses = (List) result;
        presenter.view.showLoading();
        presenter.view.hideLoading();
        // A null or empty list shows the empty state; otherwise the adapter's list is swapped and
        // fully refreshed before the list is shown.
        if (addresses == null || addresses.isEmpty()) {
            presenter.view.showEmpty();
        } else {
            presenter.adapter.addresses = addresses;
            presenter.adapter.notifyDataSetChanged();
            presenter.view.showList();
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(final Throwable t) {
        presenter.view.hideLoading();
        presenter.view.showError();
        if (presenter.disposable != null) {
            presenter.disposable.dispose();
        }
        presenter.disposable = null;
    }
}
