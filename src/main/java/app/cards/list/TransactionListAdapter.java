/*
 * ListView adapter that shows the transactions of a TransactionGroups model, one row per
 * transaction. Rows are TransactionItemView instances, reused when the list hands back a recycled
 * view, and TransactionRowBinder fills them. Only journey transactions whose fareAmount is 600 get
 * the click listener.
 */
package app.cards.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import app.navigation.AndroidResourceProvider;

import au.com.calvelix.travel.application.domain.models.JourneyTransaction;
import au.com.calvelix.travel.application.domain.models.Transaction;
import au.com.calvelix.travel.application.domain.models.TransactionGroups;

public final class TransactionListAdapter extends BaseAdapter {

    public final TransactionRowBinder binder;
    /**
     * The field starts with a model built in place, so the adapter always has one to read. Callers
     * replace this field directly, and nothing here tells the list that the data changed.
     */
    public TransactionGroups model = new TransactionGroups(null, false);
    public final View.OnClickListener itemClickListener;

    public TransactionListAdapter(
            final AndroidResourceProvider resources,
            final View.OnClickListener itemClickListener) {
        super();
        this.itemClickListener = itemClickListener;
        binder = new TransactionRowBinder(resources);
    }

    @Override
    public final int getCount() {
        return model.transactions.size();
    }

    @Override
    public final Object getItem(final int position) {
        return model.transactions.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(
            final int position,
            @Nullable final View convertView,
            final ViewGroup parent) {
        // convertView is cast without a check, so any recycled view passed in must be a
        // TransactionItemView.
        final TransactionItemView itemView = convertView == null ? new TransactionItemView(parent.getContext()) : (TransactionItemView) convertView;
        Transaction transaction = (Transaction) getItem(position);
        binder.bindTransaction(itemView, transaction);

        // The listener is cleared on other rows because a recycled view can still carry it from an
        // earlier journey row.
        if (transaction instanceof JourneyTransaction && 600 == ((JourneyTransaction) transaction).fareAmount) {
            itemView.setOnClickListener(itemClickListener);
        } else {
            itemView.setOnClickListener(null);
        }
        return itemView;
    }
}
