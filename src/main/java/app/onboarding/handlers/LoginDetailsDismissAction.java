package app.onboarding.handlers;

import android.content.DialogInterface;

public final class LoginDetailsDismissAction implements DialogInterface.OnClickListener {
    public LoginDetailsDismissAction() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Closes the dialog whichever button was pressed; i is ignored.
        dialogInterface.dismiss();
    }
}
