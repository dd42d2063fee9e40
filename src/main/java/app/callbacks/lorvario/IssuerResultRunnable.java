/*
 * Delivers a lookup result back to the presenter: run reads the trip name from the stored TripKey
 * and submits credentials through the listener's outer presenter with a null second argument.
 */
package app.callbacks.lorvario;

import au.com.calvelix.travel.application.domain.models.TripKey;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

public final class IssuerResultRunnable implements Runnable {

  public final ForgotPasswordPresenter.AuthResultListener authResultListener;
  public final TripKey result;

  public IssuerResultRunnable(ForgotPasswordPresenter.AuthResultListener authResultListener, TripKey result) {
    this.authResultListener = authResultListener;
    this.result = result;
  }

  @Override
  public final void run() {
    String tripName = this.result.tripName;
    authResultListener.getOuter().submitCredentials(tripName, null);
  }
}
