/*
 * RecyclerView adapter that lays out an optional header row, the model's transaction rows and an
 * optional footer row. View types are 0 for a transaction, 1 for the footer and 2 for the header.
 * getItemCount and getItemViewType must agree on where these rows fall. onBindViewHolder shifts
 * positions by one when a header is present. Callers set the header and footer views through the
 * public fields.
 */
package app.cards.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.AndroidResourceProvider;

import au.com.calvelix.travel.application.domain.models.JourneyTransaction;
import au.com.calvelix.travel.application.domain.models.Transaction;
import au.com.calvelix.travel.application.domain.models.TransactionGroups;

public final class TransactionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public TransactionGroups model = new TransactionGroups(null, false);
    public final TransactionRowBinder binder;
    public View headerView;
    public View footerView;
    public final View.OnClickListener clickListener;

    public TransactionRecyclerAdapter(AndroidResourceProvider resources, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.binder = new TransactionRowBinder(resources);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return (RecyclerView.ViewHolder) new ItemViewHolder(new TransactionItemView(parent.getContext()));
            case 1:
                return new FooterViewHolder(footerView);
            case 2:
                return new HeaderViewHolder(headerView);
            default:
                // Unknown view types fail at once, since getItemViewType returns only 0, 1 or 2.
                throw new RuntimeException("There is no type that matches the type " + viewType);
        }
    }
    @Override
    public final int getItemCount() {
        int size = model.transactions.size();
        // The footer is counted only when there is at least one transaction. With no transactions
        // and a header, the count is 1.
        if (footerView != null && !model.transactions.isEmpty()) {
            size++;
        }
        // For example, 3 transactions with both a header and a footer give 3 + 1 + 1 = 5 rows.
        return headerView != null ? size + 1 : size;
    }

    @Override
    public final int getItemViewType(int position) {
        // The footer comes right after the last transaction: with a header and 3 transactions it
        // is at position 4. The footer is tested before the header.
        if (footerView != null && position == model.transactions.size() + (headerView != null ? 1 : 0)) {
            return 1;
        }
        if (headerView != null && position == 0) {
            return 2;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows are not TransactionItemView, so they return here without binding.
        if (!(holder.itemView instanceof TransactionItemView) || model.transactions.size() + 1 == position) {
            return;
        }
        // Item rows come after the header row, if any
        Transaction transaction = model.transactions.get(position - (headerView != null ? 1 : 0));
        TransactionItemView itemView = (TransactionItemView) holder.itemView;
        binder.bindTransaction(itemView, transaction);

        // Clearing the listener on other rows stops a recycled holder from keeping a listener set
        // for an earlier journey row.
        if (transaction instanceof JourneyTransaction && 600 == ((JourneyTransaction) transaction).fareAmount) {
            itemView.setOnClickListener(clickListener);
        } else {
            itemView.setOnClickListener(null);
        }
    }

    /**
     * The three holder classes carry no state; they only give onCreateViewHolder a separate class
     * for each row kind.
     */
    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }
    }
}
