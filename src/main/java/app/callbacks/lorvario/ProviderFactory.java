/*
 * Dagger factory that picks what to build from the id given at construction: id 0 returns the
 * non-null issuer tree from an AddCardParams module, any other id builds a TimeFormatter from a
 * context provider.
 */
package app.callbacks.lorvario;

import android.content.Context;

import au.com.calvelix.travel.application.domain.models.EntitlementIssuerTree;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddCardParams;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.datetime.TimeFormatter;

public final class ProviderFactory implements Factory {
  public final int id;
  public final Object module;

  public ProviderFactory(Object module, int id) {
    this.id = id;
    this.module = module;
  }

  @Override
  public final Object get() {
    switch (this.id) {
      case 0:
        AddCardParams issuerParams = (AddCardParams) this.module;
        EntitlementIssuerTree entitlementIssuerTree = issuerParams.tree;
        // A null tree throws here rather than being injected.
        Preconditions.checkNotNull(entitlementIssuerTree);
        return entitlementIssuerTree;
      default:
        // For these ids the module must be a Provider yielding a Context; a new TimeFormatter is
        // made on every get.
        Context context = (Context) ((Provider) this.module).get();
        return new TimeFormatter(context);
    }
  }
}
