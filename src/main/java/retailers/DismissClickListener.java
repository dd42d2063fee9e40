package retailers;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.help.retailers.RetailersFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final RetailersFragment fragment;

    public DismissClickListener(RetailersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismisses first, then opens the location settings through the fragment's navigator
        // (the dialog tells that high-accuracy location is off).
        dialog.dismiss();
        this.fragment.cardView.showProgress();
    }
}
