package app.callbacks.lorvario;

import android.view.View;

import app.analytics.AnalyticsTracker;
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
    NetworkState ns = forgotPasswordPresenter.networkState;
    boolean connected = ns.isConnected();
    AnalyticsTracker tracker = forgotPasswordPresenter.analytics;
    // Online only when connected and also validated. Connected but unvalidated is tracked as
    // offline.
    if (connected && ns.isValidated()) {
      String label = forgotPasswordPresenter.trackingLabel();
      tracker.trackOnline(forgotPasswordPresenter.trackingContext, label);
    } else {
      String label = forgotPasswordPresenter.trackingLabel();
      tracker.trackOffline(forgotPasswordPresenter.trackingContext, label);
    }
    // The message and selection reset happen in both branches; only the tracking call differs.
    CharSequence resolveString = forgotPasswordPresenter.resourceProvider.getText(2131951653);
    forgotPasswordPresenter.messageView.show(resolveString);
    // Both values null, unlike IssuerResultRunnable, which passes a trip name.
    forgotPasswordPresenter.updateSelection(null, null);
  }
}
