/*
 * Dialog button handler for retry: re-binds every row of the presenter's adapter so the switches
 * reflect the current data, and does nothing when no adapter is set.
 */
package app.cardmanagement;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.application.presentation.account.cardmanagement.HideShowCardActivity;

public final class HideShowCardRetryListener implements DialogInterface.OnClickListener {
    public final HideShowCardActivity activity;

    public HideShowCardRetryListener(HideShowCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        RecyclerView.Adapter adapter = this.activity.presenter.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
