/*
 * Dagger factory that hands out the Context the AppComponent supplies, asking the component again
 * on every get call.
 */
package app.di;

import app.di6.AppComponent;
import dagger.internal.Factory;

public final class ContextProvider implements Factory {

    public final AppComponent component;

    public ContextProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.getContext();
    }
}
