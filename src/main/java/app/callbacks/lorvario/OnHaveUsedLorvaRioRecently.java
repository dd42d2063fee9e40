package app.callbacks.lorvario;

import dagger.internal.Factory;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddCardParams;

public final class OnHaveUsedLorvaRioRecently implements Factory {
  public final AddCardParams source;

  public OnHaveUsedLorvaRioRecently(AddCardParams addCardParams) {
    this.source = addCardParams;
  }

  @Override
  public final Object get() {
    // Read on every call, not captured at construction, and returned as an Object.
    return this.source.isFromHome;
  }
}
