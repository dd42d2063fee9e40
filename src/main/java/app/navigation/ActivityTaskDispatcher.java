package app.navigation;

import android.app.Activity;

import app.elmelin.banner.RunPendingTask;
import app.ui.AppComponents;

import Bc.n_2;
import Bc.u_2;
import Cc.i_2;
import qc.b_2;
import rc.a_2;
import rc.g;
import rc.l_2;
import rc.m_2;
import zc.f;

import java.util.concurrent.Executor;

public final class ActivityTaskDispatcher implements AppComponents {
    public final Activity activity;
    public final Executor executor;

    public ActivityTaskDispatcher(Activity activity, Executor executor) {
        this.activity = activity;
        this.executor = executor;
    }

    @Override // app.ui.AppComponents
    public final void post(Runnable runnable) {
        Activity activity = this.activity;
        // Work posted once the activity is finishing is dropped, never run on its UI thread.
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(runnable);
    }

    @Override // app.ui.AppComponents
    public final void addCallback(RunPendingTask runnable) {
        this.executor.execute(runnable);
    }

    @Override // app.ui.AppComponents
    public final i_2 createSession(m_2 disposable) {
        l_2 scheduler = b_2.a();
        return new i_2(disposable, scheduler);
    }

    @Override // app.ui.AppComponents
    public final n_2 createRequest(g observable) {
        u_2 debounced = observable.k(b_2.a());
        // The filter re-reads isFinishing() for each item, so items stop passing once the activity
        // starts finishing.
        NotFinishingPredicate predicate = new NotFinishingPredicate(this);
        return new n_2(debounced, predicate);
    }

    @Override // app.ui.AppComponents
    public final f createView(a_2 event) {
        l_2 scheduler = b_2.a();
        // A null event throws NullPointerException here, before the wrapper is built.
        event.getClass();
        return new f(event, scheduler);
    }
}
