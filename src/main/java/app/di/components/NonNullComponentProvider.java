/*
 * Adapts AppComponent.getComponent to a Provider that refuses null. Each get() asks the component
 * again and throws NullPointerException rather than passing null on.
 */
package app.di.components;

import J8.j_2;

import javax.inject.Provider;

public final class NonNullComponentProvider implements Provider {
  public final AppComponent component;

  public NonNullComponentProvider(AppComponent appComponent) {
    this.component = appComponent;
  }

  @Override
  public Object get() {
    j_2 component = this.component.getComponent();
    if (component != null) {
      return component;
    }
    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
  }
}
