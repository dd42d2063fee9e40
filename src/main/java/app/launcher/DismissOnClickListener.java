/*
 * Dialog click listener that dismisses the dialog whichever button was pressed.
 */
package app.launcher;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.MainActivity;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int state = 0;
      dialog.dismiss();
   }
}
