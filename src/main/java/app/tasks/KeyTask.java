/*
 * Callable that looks up addresses matching the key through AddressLookup and returns the result.
 * Exceptions from findAddresses propagate.
 */
package app.tasks;

import app.contracts.AddressLookup;

import java.util.concurrent.Callable;

public final class KeyTask implements Callable {
    public final AddressLookup source;
    public final String key;

    public KeyTask(AddressLookup source, String key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public final Object call() throws Exception {
        return this.source.findAddresses(this.key);
    }
}
