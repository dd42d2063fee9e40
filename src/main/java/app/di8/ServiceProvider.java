/*
 * Dagger factory creating a fresh ToolbarController for the module's activity; get() delegates to
 * the static create(), which works without a factory instance.
 */
package app.di8;

import dagger.internal.Factory;
import app.analytics3.ToolbarController;

public final class ServiceProvider implements Factory {
    public final ActivityComponents module;

    public ServiceProvider(ActivityComponents module) {
        this.module = module;
    }

    public static ToolbarController create(ActivityComponents module) {
        return new ToolbarController(module.activity);
    }

    @Override
    public final Object get() {
        return create(this.module);
    }
}
