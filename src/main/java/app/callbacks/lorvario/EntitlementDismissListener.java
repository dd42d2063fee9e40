/*
 * Dialog listener that dismisses the dialog it belongs to for any button; it keeps no state and
 * its constructor takes nothing.
 */
package app.callbacks.lorvario;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.EntitlementDetailsActivity;

public final class EntitlementDismissListener implements DialogInterface.OnClickListener {

  public EntitlementDismissListener() {
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    int position = EntitlementDetailsActivity.INITIAL_POSITION;
    dialogInterface.dismiss();
  }
}
