/*
 * Adapts AppComponent.getViewProviders to a Provider that refuses null. Each get() calls through
 * again, so every call receives a newly built map, and a null result throws NullPointerException.
 */
package app.di.components;

import J8.n_2;

import java.util.Map;

import javax.inject.Provider;

public final class NonNullViewProviderMap implements Provider {
  public final AppComponent component;

  public NonNullViewProviderMap(AppComponent appComponent) {
    this.component = appComponent;
  }

  @Override
  public Object get() {
    Map<String, Provider<n_2>> viewProviders = this.component.getViewProviders();
    if (viewProviders != null) {
      return viewProviders;
    }
    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
  }
}
