/*
 * Dialog button action that cancels its own dialog, ignores the button and returns null for Unit.
 */
package app.feedback.details;

import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CancelDialogAction implements Function2<AlertDialog, Button, Unit> {

	public CancelDialogAction(){
	}

	@Override
	public final Unit invoke(final AlertDialog d, final Button b){

		d.cancel();
		return null;
	}
}
