/*
 * Drives the address selection list: bind creates the AddressAdapter, hands it to the view, and
 * fills the header from the last known location. AddressListObserver delivers results by writing
 * into this presenter's adapter, view and disposable fields, so bind has to run before a result
 * arrives, while the adapter is otherwise still null. onResume logs a screen view and onDestroy
 * cancels the stored subscription.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.address;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.domain.models.Feedback;

import app.billing.DialogHelper;
import app.contracts.AnalyticsComponent;
import app.contracts.LocationDataSource;
import mvp.BasePresenter;
import app.ui.ResourceProvider;

import androidx.annotation.Nullable;

import javax.inject.Inject;

public final class AddressListPresenter extends BasePresenter implements AddressAdapter.AddressClickListener {
    public final AddressListView view;
    public final DialogHelper dialogHelper;
    public final LocationDataSource locationProvider;
    public final ResourceProvider resourceProvider;
    public final AnalyticsComponent navigator;
    /**
     * A PublishSubject delivers to a subscriber only the items emitted after that subscriber
     * joins.
     */
    public final io.reactivex.rxjava3.subjects.PublishSubject<String> queryRelay = io.reactivex.rxjava3.subjects.PublishSubject.create();
    public AddressAdapter adapter;
    public Feedback address;
    @Nullable
    public io.reactivex.rxjava3.disposables.Disposable disposable;

    @Inject
    public AddressListPresenter(AddressListView view, DialogHelper dialogHelper, LocationDataSource locationProvider, AnalyticsComponent navigator, ResourceProvider resourceProvider) {
        this.view = view;
        this.dialogHelper = dialogHelper;
        this.locationProvider = locationProvider;
        this.resourceProvider = resourceProvider;
        this.navigator = navigator;
    }

    @Override
    public final void bind() {
        // The presenter passes itself as the click listener, since it implements
        // AddressClickListener.
        this.adapter = new AddressAdapter(this);
        this.view.setAdapter(this.adapter);
        this.address = this.locationProvider.getLastLocation();
        // With no last location both header strings are null, which the view's nullable parameters
        // accept.
        String errorTitle = this.address != null ? this.address.getFormattedAddress() : null;
        String errorMessage = this.address != null ? this.address.getFormattedAddressContentDescription() : null;
        this.view.showAddressHeader(errorTitle, errorMessage);
    }

    @Override
    public final void onResume() {
        this.navigator.logScreenView(this.resourceProvider.getString(R.string.ana_feedback_address_select, new Object[0]));
    }


    @Override
    public final void onDestroy() {
        // The check covers destroy before any subscription and after an error has cleared the
        // field.
        if (this.disposable != null) {
            this.disposable.dispose();
        }

    }

    public interface AddressListView {
        void showList();

        void showNoConnection();

        void showLoading();

        void showEmpty();

        void showError();

        void hideLoading();

        void setAdapter(AddressAdapter adapter);

        void showAddressHeader(@Nullable String currentAddress, @Nullable String address);

        void setSearchEnabled(boolean isEnabled);

        void clearSearch();

        void openMapPicker();
    }
}
