/*
 * Adapts a Runnable to a dialog listener. Any button on any dialog runs the stored action once per
 * click, ignoring which one was pressed.
 */
package app.presentation.listeners;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpActivity;

public final class RunnableDialogClickListener implements DialogInterface.OnClickListener {
    public final Runnable action;

    public RunnableDialogClickListener(Runnable runnable) {
        this.action = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i2 = TopUpActivity.DEFAULT_INDEX;
        this.action.run();
    }
}
