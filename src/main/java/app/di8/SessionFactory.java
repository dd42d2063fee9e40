/*
 * Dagger factory building a new BannerPresenter around the module's activity on each get(),
 * through the static create(), which needs only the module.
 */
package app.di8;

import app.banner2.BannerPresenter;
import dagger.internal.Factory;

public final class SessionFactory implements Factory {
    public final ActivityComponents module;

    public SessionFactory(ActivityComponents module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return create(module);
    }

    public static BannerPresenter create(ActivityComponents module) {
        return new BannerPresenter(module.activity);
    }
}
