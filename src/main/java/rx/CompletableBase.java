package rx;

import io.reactivex.rxjava3.core.Completable;

/**
 * Base of the project's own Completable operators: an RxJava {@link Completable} whose subclasses
 * implement {@code subscribeActual}.
 */
public abstract class CompletableBase extends Completable {
}
