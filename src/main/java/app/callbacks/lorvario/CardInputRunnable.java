/*
 * Retries a card lookup: run gets the presenter from the stored observer, builds a new request,
 * passes it through the scheduler provider and subscribes a fresh CardLookupObserver with the same
 * card input.
 */
package app.callbacks.lorvario;

import io.reactivex.rxjava3.core.Observable;

import au.com.calvelix.travel.application.domain.models.LorvaRioInput;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

public final class CardInputRunnable implements Runnable {

  public final CardLookupObserver observer;
  public final LorvaRioInput cardInput;

  public CardInputRunnable(CardLookupObserver cardLookupObserver, LorvaRioInput lorvaRioInput) {
    this.observer = cardLookupObserver;
    this.cardInput = lorvaRioInput;
  }

  @Override
  public final void run() {
    ForgotPasswordPresenter presenter = this.observer.getPresenter();
    Observable source = presenter.newRequest();
    // Unlike AddCardRunnable, no progress is shown first.
    presenter.schedulerProvider.createRequest(source).subscribe(new CardLookupObserver(presenter, this.cardInput));
  }
}
