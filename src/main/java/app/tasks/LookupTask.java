/*
 * Callable that reads the long stored under the key in the KeyValueStore and returns it. Any
 * exception from getLong propagates.
 */
package app.tasks;

import app.remoteconfig3.KeyValueStore;

import java.util.concurrent.Callable;

public final class LookupTask implements Callable {
    public final KeyValueStore source;
    public final String key;

    public LookupTask(KeyValueStore source, String key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public Object call() throws Exception {
        return this.source.getLong(this.key);
    }
}
