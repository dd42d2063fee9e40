package app.tasks;

import java.util.concurrent.Callable;

/**
 * Work run for its effect by a Completable; the result of {@link #call()} is ignored.
 */
public interface CallableTask extends Callable<Object> {
}
