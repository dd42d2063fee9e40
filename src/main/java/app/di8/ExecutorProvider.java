/*
 * Dagger factory wrapping the holder's fragment in a new FragmentTaskDispatcher backed by
 * AsyncTask's serial executor, built afresh on each get() or create() call.
 */
package app.di8;

import android.os.AsyncTask;

import dagger.internal.Factory;
import app.navigation.FragmentTaskDispatcher;

public final class ExecutorProvider implements Factory {
    public final FragmentHolder module;

    public ExecutorProvider(FragmentHolder module) {
        this.module = module;
    }

    public static FragmentTaskDispatcher create(FragmentHolder module) {
        return new FragmentTaskDispatcher(module.getMFragment(), AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public final Object get() {
        return create(this.module);
    }
}
