/*
 * Provider chosen by an integer id: id 0 returns the dependency itself, and any other id casts it
 * to Service2 and returns what its create call gives.
 */
package app.scoped;

import app.service.Service2;

import javax.inject.Provider;

public final class SwitchingProvider implements Provider {

    public final int id;
    public final Object dependency;

    public SwitchingProvider(Object dependency, int id) {
        this.id = id;
        this.dependency = dependency;
    }

    @Override
    public Object get() {
        switch (this.id) {
            case 0:
                return this.dependency;
            default:
                // create runs on every get call; nothing is cached here.
                return ((Service2) this.dependency).create();
        }
    }
}
