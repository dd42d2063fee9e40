/*
 * Dialog button listener that finishes the add-card activity for any button index, so every button
 * of the dialog closes the screen.
 */
package app.callbacks.lorvario;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity;

public final class AddLorvaRioDialogListener implements DialogInterface.OnClickListener {

  public final AddLorvaRioActivity activity;

  public AddLorvaRioDialogListener(AddLorvaRioActivity addLorvaRioActivity) {
    this.activity = addLorvaRioActivity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    int mode = AddLorvaRioActivity.DEFAULT_MODE;
    AddLorvaRioActivity addLorvaRioActivity = this.activity;
    // Only finish is called here; nothing is saved or reported first.
    addLorvaRioActivity.finish();
  }
}
