/*
 * Callable that returns the user profile from getUserProfile. Exceptions propagate to the caller
 * unchanged.
 */
package app.tasks;

import au.com.calvelix.travel.application.data.managers.AuthRepository;

import java.util.concurrent.Callable;

public final class UserProfileTask implements Callable {
    public final AuthRepository source;

    public UserProfileTask(AuthRepository source) {
        this.source = source;
    }

    @Override
    public final Object call() throws Exception {
        return this.source.getUserProfile();
    }
}
