/*
 * Click listener that, on any click, tells the add-card activity's presenter view to show its
 * no-network state; the clicked view is ignored.
 */
package app.callbacks.lorvario;

import android.view.View;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity;

public final class AddLorvaRioClickListener implements View.OnClickListener {

  public final AddLorvaRioActivity activity;

  public AddLorvaRioClickListener(AddLorvaRioActivity addLorvaRioActivity) {
    this.activity = addLorvaRioActivity;
  }

  @Override
  public final void onClick(View view) {
    AddLorvaRioActivity addLorvaRioActivity = this.activity;
    addLorvaRioActivity.presenter.view.showNoNetwork();
  }
}
