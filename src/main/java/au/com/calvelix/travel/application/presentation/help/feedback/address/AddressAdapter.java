/*
 * Shows a list of android.location.Address values in a RecyclerView, one inflated address cell per
 * entry. The list is a public field set from outside, so callers assign it and then notify the
 * adapter; while it is null the adapter reports zero items. Each bound row gets the formatted
 * address text, an accessibility description produced through a throwaway Feedback, and a click
 * handler tied to this adapter and the holder.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.address;

import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.domain.models.Feedback;

import app.functional.AddressFormatter;

import listeners.AddressRowClickListener;

import java.util.List;

public final class AddressAdapter extends RecyclerView.Adapter {
    public final AddressClickListener listener;
    /**
     * Null means no data: getItemCount returns 0 and onBindViewHolder writes nothing.
     */
    @Nullable
    public List<Address> addresses;

    public AddressAdapter(AddressClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (this.addresses != null) {
            Address address = this.addresses.get(position);
            holder.addressText.setText(AddressFormatter.formatAddress(address));
            // A fresh Feedback is created only to reuse its content-description formatting for
            // this one address.
            Feedback feedback = new Feedback();
            feedback.setAddress(address);
            holder.addressText.setContentDescription(feedback.getFormattedAddressContentDescription());
            // A new listener is attached on every bind, replacing the one left from the row's
            // previous position.
            holder.container.setOnClickListener(new AddressRowClickListener(this, holder));
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_cell_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.addresses != null ? this.addresses.size() : 0;
    }

    /**
     * Declares no methods; AddressListPresenter implements it so it can be passed to the
     * constructor.
     */
    public interface AddressClickListener {
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final TextView addressText;

        public ViewHolder(View view) {
            super(view);
            this.container = (LinearLayout) view.findViewById(R.id.container);
            this.addressText = (TextView) view.findViewById(R.id.address);
        }
    }
}
