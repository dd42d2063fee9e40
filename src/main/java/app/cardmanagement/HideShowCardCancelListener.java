/*
 * When the hide/show dialog is cancelled, re-binds every row of the presenter's adapter so each
 * switch again shows the state held in the adapter's data.
 */
package app.cardmanagement;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.application.presentation.account.cardmanagement.HideShowCardActivity;

public final class HideShowCardCancelListener implements DialogInterface.OnCancelListener {
    public final HideShowCardActivity activity;

    public HideShowCardCancelListener(HideShowCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        RecyclerView.Adapter adapter = this.activity.presenter.adapter;
        // The adapter may not be set yet, and then nothing is redrawn.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
