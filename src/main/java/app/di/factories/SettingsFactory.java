package app.di.factories;

import app.remoteconfig3.EventObserver;
import app.di.core.AppComponent;

/**
 * Always returns the component's EventObserver. This factory takes no id.
 */
public final class SettingsFactory implements Lb.e {

    public final AppComponent module;

    public SettingsFactory(AppComponent appComponent) {
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        EventObserver eventObserver;
        AppComponent appModule = this.module;
        eventObserver = appModule.getEventObserver();
        Lb.d_2.c(eventObserver);
        return eventObserver;
    }
}
