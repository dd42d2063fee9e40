/*
 * Dagger factory that forwards each get call to the AppComponent's repository dependency, adding
 * no caching or checks of its own.
 */
package app.di;

import app.di6.AppComponent;
import dagger.internal.Factory;

public final class RepositoryProvider implements Factory {

    public final AppComponent component;

    public RepositoryProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.repositoryDependency();
    }
}
