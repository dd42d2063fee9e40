/*
 * Fragment counterpart to ActivityTaskDispatcher. post runs work on the host activity's UI thread
 * only while the fragment is added and not detached, and its activity exists and isn't finishing.
 * addCallback hands work to the executor, and the create methods move delivery to the Android main
 * thread. createRequest also filters items through a NavigationItemListener holding this
 * dispatcher, which rechecks the fragment for each item.
 */
package app.navigation;

import androidx.fragment.app.Fragment;


import app.ui.AppComponents;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.Executor;

public final class FragmentTaskDispatcher implements AppComponents {
    public final Fragment fragment;
    public final Executor executor;

    public FragmentTaskDispatcher(Fragment fragment, Executor executor) {
        this.fragment = fragment;
        this.executor = executor;
    }

    @Override // app.ui.AppComponents
    public final void post(Runnable runnable) {
        Fragment fragment = this.fragment;
        // getActivity() is null once the fragment is detached from its host, so it is checked
        // before isFinishing.
        boolean activityRunning = (fragment.getActivity() == null || fragment.getActivity().isFinishing()) ? false : true;
        if (fragment.isAdded() && activityRunning && !fragment.isDetached()) {
            fragment.getActivity().runOnUiThread(runnable);
        }
    }

    @Override // app.ui.AppComponents
    public final void addCallback(Runnable runnable) {
        this.executor.execute(runnable);
    }

    @Override // app.ui.AppComponents
    public final Single createSession(Single disposable) {
        Scheduler scheduler = AndroidSchedulers.mainThread();
        return new io.reactivex.rxjava3.internal.operators.single.SingleObserveOn<>(disposable, scheduler);
    }

    @Override // app.ui.AppComponents
    public final Observable createRequest(Observable observable) {
        Fragment fragment = this.fragment;
        // The running flag is taken once, when the stream is built. If the activity is already
        // finishing, every item is dropped, and finishing later does not change the flag.
        boolean activityRunning = (fragment.getActivity() == null || fragment.getActivity().isFinishing()) ? false : true;
        Observable debounced = observable.observeOn(AndroidSchedulers.mainThread());
        NavigationItemListener predicate = new NavigationItemListener(this, activityRunning);
        return new io.reactivex.rxjava3.internal.operators.observable.ObservableFilter(debounced, predicate);
    }

    @Override // app.ui.AppComponents
    public final Completable createView(Completable event) {
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // Throws NullPointerException on a null event.
        event.getClass();
        return new io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn(event, scheduler);
    }
}
