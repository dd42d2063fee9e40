/*
 * Keeps an AppComponent in a final field and performs no work itself.
 */
package app.di7;

import di.AppComponent;

public final class ComponentHolder2 {
    public final AppComponent component;

    public ComponentHolder2(AppComponent appComponent) {
        this.component = appComponent;
    }
}
