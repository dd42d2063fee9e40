/*
 * Gives an Activity its threading helpers. post runs work on the UI thread unless the activity is
 * finishing, and addCallback hands work to the injected executor. The create methods wrap Rx
 * streams so results arrive on the Android main thread. createRequest, and dispatch through it,
 * also drop items once the activity starts finishing, using a NotFinishingPredicate that reads
 * this object's activity field.
 */
package app.navigation;

import android.app.Activity;


import app.ui.AppComponents;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.Executor;

public final class ActivityTaskDispatcher implements AppComponents, providers.TaskDispatcher {
    public final Activity activity;
    public final Executor executor;

    public ActivityTaskDispatcher(Activity activity, Executor executor) {
        this.activity = activity;
        this.executor = executor;
    }

    @Override // app.ui.AppComponents
    public final void post(Runnable runnable) {
        Activity activity = this.activity;
        // A finishing activity gets nothing new queued, so the runnable is dropped silently
        // instead of running against a screen being torn down.
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(runnable);
    }

    @Override // app.ui.AppComponents
    public final void addCallback(Runnable runnable) {
        this.executor.execute(runnable);
    }

    @Override // app.ui.AppComponents
    public final <T> Single<T> createSession(Single<T> disposable) {
        Scheduler scheduler = AndroidSchedulers.mainThread();
        return new io.reactivex.rxjava3.internal.operators.single.SingleObserveOn<>(disposable, scheduler);
    }

    @Override // app.ui.AppComponents
    public final <T> Observable<T> createRequest(Observable<T> observable) {
        // The filter is applied after observeOn, so the finishing check runs on the main thread
        // for each item as it is delivered.
        Observable<T> debounced = observable.observeOn(AndroidSchedulers.mainThread());
        NotFinishingPredicate predicate = new NotFinishingPredicate(this);
        return new io.reactivex.rxjava3.internal.operators.observable.ObservableFilter<>(debounced, predicate);
    }

    @Override // app.ui.AppComponents
    public final Completable createView(Completable event) {
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // Throws NullPointerException on a null event before any operator is built.
        event.getClass();
        return new io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn(event, scheduler);
    }

    /** Same as createRequest. */
    @Override
    public final <T> Observable<T> dispatch(Observable<T> request) {
        return createRequest(request);
    }
}
