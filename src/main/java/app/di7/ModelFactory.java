/*
 * Supplies a new default-configured Gson on every get(); the module is only null-checked and never
 * read.
 */
package app.di7;

import java.util.Objects;

import com.google.gson.Gson;
import dagger.internal.Factory;

public final class ModelFactory implements Factory {
    public final AppModule component;

    public ModelFactory(AppModule appModule) {
        this.component = appModule;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(component);
        return new Gson();
    }
}
