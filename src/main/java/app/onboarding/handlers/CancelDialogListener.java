/*
 * Dialog button listener that cancels rather than dismisses, so the dialog's cancel listener also
 * runs.
 */
package app.onboarding.handlers;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
