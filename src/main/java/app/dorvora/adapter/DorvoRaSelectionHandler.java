/*
 * Function1 callback that hands the presenter's currently selected card to the presenter's view,
 * reading the presenter's state fresh on each call.
 */
package app.dorvora.adapter;

import android.view.View;

import logging.Logger2;

import au.com.calvelix.travel.application.presentation.help.dorvora.DorvoRaActivity;
import au.com.calvelix.travel.application.presentation.help.dorvora.DorvoRaPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows the presenter's card at selectedIndex. The passed view is not used, and Unit is always
 * returned.
 */
public final class DorvoRaSelectionHandler implements Function1<View, Unit> {
  public final DorvoRaActivity activity;

  public DorvoRaSelectionHandler(DorvoRaActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Unit invoke(View it) {
    // The presenter is fetched from the activity at call time, not at construction time.
    DorvoRaPresenter presenter = this.activity.presenter;
    // If selectedIndex falls outside cards, List.get throws, the exception is logged and nothing
    // is shown, so invoke still returns Unit.
    try {
      presenter.view.showCardDetails(presenter.cards.get(presenter.selectedIndex));
    } catch (IndexOutOfBoundsException e) {
      Logger2.log(e);
    }
    return Unit.INSTANCE;
  }
}
