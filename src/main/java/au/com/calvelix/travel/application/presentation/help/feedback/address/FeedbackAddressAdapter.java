/*
 * Shows a list of android.location.Address results in a RecyclerView, one inflated row per
 * address. Each row's title is the address formatted by FeedbackHelper. Its content description
 * comes from a FeedbackCase filled from the same address. Taps on the row go to an
 * AddressItemClickListener built from this adapter and the holder. The address list is a public
 * nullable field set from outside, and a null list yields zero rows.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.base.common.shared.FeedbackHelper;
import app.core.base.common.shared.model.feedback.FeedbackCase;
import app.core.base.common.shared.ui.help.feedback.address.AddressItemClickListener;

import java.util.List;

/**
 * The address adapter for the Feedback Address Screen
 */
public class FeedbackAddressAdapter extends RecyclerView.Adapter {

    /**
     * The interface declares no methods; the adapter only stores the instance passed to its
     * constructor.
     */
    public interface AddressSelectionListener {
    }

    @Nullable
    public List<Address> addresses;

    public final AddressSelectionListener listener;

    public FeedbackAddressAdapter(AddressSelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feedback_address_item, parent, false);

        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        AddressViewHolder holder = (AddressViewHolder) viewHolder;
        // getItemCount reports 0 while the list is null, so this guard matters only if the list
        // becomes null between counting and binding.
        if (addresses != null) {
            final Address tmpAddress = addresses.get(position);
            holder.addressTitle.setText(FeedbackHelper.formatAddress(tmpAddress));

            // A new FeedbackCase is built on each bind just to produce the spoken description of
            // this address.
            FeedbackCase caseAddressContent = new FeedbackCase();
            caseAddressContent.fillFrom(tmpAddress);

            //Set content description
            holder.addressTitle.setContentDescription(caseAddressContent.describeAddress());

            // A new listener is attached on every bind, replacing the one left from a recycled
            // holder's previous position.
            holder.layoutListItem.setOnClickListener(new AddressItemClickListener(this, holder));

        }

    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feedback_address_title)
        public TextView addressTitle;
        @BindView(R.id.feedback_address_list_item)
        public LinearLayout layoutListItem;

        public AddressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
