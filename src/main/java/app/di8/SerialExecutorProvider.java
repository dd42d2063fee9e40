/*
 * Dagger factory building a new ActivityTaskDispatcher for the module's activity on each call, on
 * AsyncTask's serial executor, which runs tasks one at a time.
 */
package app.di8;

import android.os.AsyncTask;

import dagger.internal.Factory;
import app.navigation.ActivityTaskDispatcher;

public final class SerialExecutorProvider implements Factory {
    public final ActivityComponents module;

    public SerialExecutorProvider(ActivityComponents module) {
        this.module = module;
    }

    public static ActivityTaskDispatcher create(ActivityComponents module) {
        return new ActivityTaskDispatcher(module.activity, AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public final Object get() {
        return create(this.module);
    }
}
