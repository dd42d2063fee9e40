package app.callbacks.lorvario;

import app.rx.AsyncSource;

import au.com.calvelix.travel.application.domain.models.LorvaRioInput;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

/**
 * Restarts the card lookup with the same input. Unlike AddCardRunnable, it shows no progress.
 */
public final class CardInputRunnable implements Runnable {

  public final CardLookupObserver observer;
  public final LorvaRioInput cardInput;

  public CardInputRunnable(CardLookupObserver cardLookupObserver, LorvaRioInput lorvaRioInput) {
    this.observer = cardLookupObserver;
    this.cardInput = lorvaRioInput;
  }

  @Override
  public final void run() {
    ForgotPasswordPresenter presenter = this.observer.presenter;
    AsyncSource source = presenter.requestFactory.create();
    // Each run subscribes with a new observer, so subscriptions never share one.
    presenter.schedulers.apply(source).subscribe(new CardLookupObserver(presenter, this.cardInput));
  }
}
