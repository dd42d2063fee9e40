/*
 * Dagger factory that returns the card input held by the AddCardParams source;
 * Preconditions.checkNotNull throws when that input is null, so a missing input fails at injection
 * time.
 */
package app.callbacks.lorvario;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import au.com.calvelix.travel.application.domain.models.LorvaRioInput;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddCardParams;

public final class LorvaRioInputProvider implements Factory {
  public final AddCardParams source;

  public LorvaRioInputProvider(AddCardParams addCardParams) {
    this.source = addCardParams;
  }

  @Override
  public final Object get() {
    LorvaRioInput lorvaRioInput = source.cardInput;
    Preconditions.checkNotNull(lorvaRioInput);
    return lorvaRioInput;
  }
}
