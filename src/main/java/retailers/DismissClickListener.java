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
        // Dismisses first, then notifies the fragment's dialog listener, whichever button was
        // pressed.
        dialog.dismiss();
        this.fragment.dialogListener.onDialogDismissed();
    }
}
