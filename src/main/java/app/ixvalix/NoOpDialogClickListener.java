/*
 * Dialog listener that can be given to any button; a press on any button changes nothing.
 */
package app.ixvalix;

import android.content.DialogInterface;

/**
 * No-operation DialogInterface.OnClickListener.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

	public NoOpDialogClickListener(){
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which){
        // Intentionally empty
	}
}
