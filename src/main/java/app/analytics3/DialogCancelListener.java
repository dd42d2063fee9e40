/*
 * Bridges a dialog's cancel event to a Kotlin no-argument function, invoking it once on each
 * cancel and ignoring which dialog fired.
 */
package app.analytics3;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * Invokes the callback when the dialog is cancelled.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final Function0 callback;

    public DialogCancelListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.invoke();
    }
}
