/*
 * Dagger factory that fetches the component's event observer on each get() and throws if it is
 * null; it keeps only the component and never caches.
 */
package app.di.factories;

import app.remoteconfig3.EventObserver;
import di.AppComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory {

    public final AppComponent module;

    public SettingsFactory(AppComponent appComponent) {
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        EventObserver eventObserver;
        AppComponent appModule = this.module;
        eventObserver = appModule.getEventObserver();
        Preconditions.checkNotNull(eventObserver);
        return eventObserver;
    }
}
