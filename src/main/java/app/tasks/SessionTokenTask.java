/*
 * Callable that returns the current session token from getSessionToken. Exceptions propagate to
 * the caller unchanged.
 */
package app.tasks;

import au.com.calvelix.travel.application.data.managers.AuthRepository;

import java.util.concurrent.Callable;

public final class SessionTokenTask implements Callable {
    public final AuthRepository source;

    public SessionTokenTask(AuthRepository source) {
        this.source = source;
    }

    @Override
    public final Object call() throws Exception {
        return this.source.getSessionToken();
    }
}
