/*
 * Click listener that, on any click, asks the activity's presenter to load cards, ignoring the
 * clicked view.
 */
package app.dorvora.adapter;

import android.view.View;

import au.com.calvelix.travel.application.presentation.help.dorvora.DorvoRaActivity;

public final class DorvoRaClickListener implements View.OnClickListener {
  public final DorvoRaActivity activity;

  public DorvoRaClickListener(DorvoRaActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    this.activity.presenter.loadCards();
  }
}
