package app.di8;

import android.os.AsyncTask;

import dagger.internal.Factory;
import app.navigation.FragmentTaskDispatcher;

public final class ExecutorProvider implements Factory {
    /**
     * Fragment counterpart of SerialExecutorProvider: a new dispatcher per call, on the serial
     * executor.
     */
    public static FragmentTaskDispatcher create(FragmentHolder module) {
        return new FragmentTaskDispatcher(module.fragment, AsyncTask.SERIAL_EXECUTOR);
    }
}
