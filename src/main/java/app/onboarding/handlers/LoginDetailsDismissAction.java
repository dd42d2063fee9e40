package app.onboarding.handlers;

import android.content.DialogInterface;

public final class LoginDetailsDismissAction implements DialogInterface.OnClickListener {
    public LoginDetailsDismissAction() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Closes the dialog whichever button was pressed; the which argument is ignored.
        dialogInterface.dismiss();
    }
}
