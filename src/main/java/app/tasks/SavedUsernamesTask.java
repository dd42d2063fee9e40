/*
 * Callable that returns the saved usernames from getSavedUsernames. Exceptions propagate to the
 * caller unchanged.
 */
package app.tasks;

import au.com.calvelix.travel.application.data.managers.AuthRepository;

import java.util.concurrent.Callable;

public final class SavedUsernamesTask implements Callable {
    public final AuthRepository source;

    public SavedUsernamesTask(AuthRepository source) {
        this.source = source;
    }

    @Override
    public Object call() throws Exception {
        return this.source.getSavedUsernames();
    }
}
