/*
 * Adapts AppComponent.getAnalytics to a Provider that refuses null. Each get() delegates again to
 * the component and throws NullPointerException rather than returning null.
 */
package app.di.components;

import javax.inject.Provider;

public final class NonNullAnalyticsProvider implements Provider {
  public final AppComponent component;

  public NonNullAnalyticsProvider(AppComponent appComponent) {
    this.component = appComponent;
  }

  @Override
  public Object get() {
    J8.a_2 analytics = this.component.getAnalytics();
    if (analytics != null) {
      return analytics;
    }
    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
  }
}
