/*
 * Handles a tap on an address row: it reads the row's address from the adapter, writes it into the
 * presenter's feedback, saves that feedback as the last location and then updates the header.
 */
package listeners;

import android.location.Address;
import android.view.View;

import au.com.calvelix.travel.application.domain.models.Feedback;
import au.com.calvelix.travel.application.presentation.help.feedback.address.AddressAdapter;
import au.com.calvelix.travel.application.presentation.help.feedback.address.AddressListPresenter;

/**
 * A tap on an address row: the row's address becomes the feedback's mailing address and the header
 * shows it, as bind() shows the current one.
 */
public final class AddressRowClickListener implements View.OnClickListener {
    public final AddressAdapter adapter;
    public final AddressAdapter.ViewHolder holder;

    public AddressRowClickListener(AddressAdapter adapter, AddressAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The position is read at tap time, so it follows row moves; -1 means the row is no longer
        // bound to a position, as while it is being removed.
        final int position = holder.getAdapterPosition();
        if (adapter.addresses == null || position == -1) {
            return;
        }
        final Address address = adapter.addresses.get(position);
        // Assumes the adapter's listener is the AddressListPresenter; any other listener type
        // throws ClassCastException.
        final AddressListPresenter presenter = (AddressListPresenter) adapter.listener;
        final Feedback feedback = presenter.address;
        feedback.setAddress(address);
        presenter.locationProvider.setLastLocation(feedback);
        presenter.view.showAddressHeader(feedback.getFormattedAddress(), feedback.getFormattedAddressContentDescription());
    }
}
