/*
 * Callable that reads the int stored under key through the KeyValueStore's getInt when call runs
 * and returns it boxed as an Object.
 */
package app.tasks;

import app.remoteconfig3.KeyValueStore;

import java.util.concurrent.Callable;

public final class LookupTask2 implements Callable
{
    public final KeyValueStore repository;
    public final String key;

    public LookupTask2(final KeyValueStore repository, final String key)
    {
        this.repository = repository;
        this.key = key;
    }

    @Override
    final public Object call() throws Exception
    {
        return repository.getInt(key);
    }
}
