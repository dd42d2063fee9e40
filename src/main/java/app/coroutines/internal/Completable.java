/*
 * A Job that can be finished directly through complete(), which returns a boolean.
 */
package app.coroutines.internal;

import kotlinx.coroutines.Job;

public interface Completable extends Job {
    boolean complete();
}
