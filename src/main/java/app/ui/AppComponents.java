/*
 * Abstracts where work runs: post and addCallback take plain Runnables, while createSession,
 * createRequest and createView each take an Rx Single, Observable or Completable and return a
 * stream of the same kind and element type.
 */
package app.ui;

import io.reactivex.rxjava3.core.Observable;



import io.reactivex.rxjava3.core.Single;

public interface AppComponents {
    void post(Runnable task);

    void addCallback(Runnable task);

    <T> io.reactivex.rxjava3.core.Single<T> createSession(Single<T> disposable);

    <T> io.reactivex.rxjava3.core.Observable<T> createRequest(io.reactivex.rxjava3.core.Observable<T> observer);

    io.reactivex.rxjava3.core.Completable createView(io.reactivex.rxjava3.core.Completable observer);

    /** Same as createRequest: the request runs and delivers its results through this dispatcher. */
    default <T> io.reactivex.rxjava3.core.Observable<T> transform(io.reactivex.rxjava3.core.Observable<T> observable) {
        return createRequest(observable);
    }
}
