/*
 * Dagger factory whose get returns the isFromHome value of the stored issuer params, read fresh on
 * every call with nothing cached.
 */
package app.callbacks.lorvario;

import dagger.internal.Factory;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.EntitlementIssuerParams;

public final class OnHaveUsedLorvaRioRecently implements Factory {
  public final EntitlementIssuerParams source;

  public OnHaveUsedLorvaRioRecently(EntitlementIssuerParams addCardParams) {
    this.source = addCardParams;
  }

  @Override
  public final Object get() {
    return this.source.isFromHome();
  }
}
