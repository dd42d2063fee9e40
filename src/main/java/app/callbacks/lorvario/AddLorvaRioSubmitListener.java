/*
 * Handles the submit click on the add-card screen: records an analytics event whose kind depends
 * on network state, passes a resource string to the focus helper's announce, then submits
 * credentials through the presenter with both arguments null.
 */
package app.callbacks.lorvario;

import android.view.View;

import app.contracts.AnalyticsComponent;
import app.util.NetworkState;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

public final class AddLorvaRioSubmitListener implements View.OnClickListener {

  public final AddLorvaRioActivity activity;

  public AddLorvaRioSubmitListener(AddLorvaRioActivity addLorvaRioActivity) {
    this.activity = addLorvaRioActivity;
  }

  @Override
  public final void onClick(View view) {
    AddLorvaRioActivity addLorvaRioActivity = this.activity;
    ForgotPasswordPresenter forgotPasswordPresenter = addLorvaRioActivity.presenter;
    NetworkState ns = forgotPasswordPresenter.connectivity;
    boolean connected = ns.isConnected();
    AnalyticsComponent tracker = forgotPasswordPresenter.analytics;
    // Online tracking needs both connected and validated, so a connected but unvalidated network
    // is tracked as offline, the same as no connection.
    if (connected && ns.isValidated()) {
      String label = forgotPasswordPresenter.trackingLabel();
      tracker.trackOnline(forgotPasswordPresenter.getTrackingContext(), label);
    } else {
      String label = forgotPasswordPresenter.trackingLabel();
      tracker.trackOffline(forgotPasswordPresenter.getTrackingContext(), label);
    }
    CharSequence resolveString = forgotPasswordPresenter.resourceProvider.getText(R.string.add_lorva_rio_submit_resolve_string);
    forgotPasswordPresenter.focusHelper.announce(resolveString);
    // Submission runs after tracking and the announcement in both network branches, so an offline
    // click still submits.
    forgotPasswordPresenter.submitCredentials(null, null);
  }
}
