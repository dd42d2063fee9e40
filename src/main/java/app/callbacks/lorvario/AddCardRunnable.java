/*
 * Restarts an add-card request: run takes the presenter from the stored observer, shows progress,
 * builds a new request observable and subscribes a fresh AddLorvaRioObserver carrying the same
 * card input and label.
 */
package app.callbacks.lorvario;

import io.reactivex.rxjava3.core.Observable;

import au.com.calvelix.travel.application.domain.models.LorvaRioInput;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

public final class AddCardRunnable implements Runnable {

  public final AddLorvaRioObserver observer;
  public final LorvaRioInput cardInput;
  public final String label;

  public AddCardRunnable(AddLorvaRioObserver addLorvaRioObserver, LorvaRioInput lorvaRioInput, String label) {
    this.observer = addLorvaRioObserver;
    this.cardInput = lorvaRioInput;
    this.label = label;
  }

  @Override
  public final void run() {
    ForgotPasswordPresenter presenter = this.observer.getPresenter();
    presenter.tokenStore.showProgress();
    Observable source = presenter.newRequest();
    // The source goes through the scheduler provider's createRequest before subscription, and a
    // new observer is built on each run, so running twice starts two subscriptions.
    presenter.schedulerProvider.createRequest(source).subscribe(new AddLorvaRioObserver(this.cardInput, presenter, this.label));
  }
}
