package app.navigation;

import androidx.fragment.app.Fragment;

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
        // getActivity() is null once the fragment has no host, so it is checked before
        // isFinishing().
        boolean activityRunning = (fragment.getActivity() == null || fragment.getActivity().isFinishing()) ? false : true;
        // Runnables posted while the fragment is unattached or its activity is finishing are
        // dropped silently.
        if (fragment.isAdded() && activityRunning && !fragment.isDetached()) {
            fragment.getActivity().runOnUiThread(runnable);
        }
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
        Fragment fragment = this.fragment;
        // Captured once here: the filter re-checks attachment for each item but keeps this
        // activity state.
        boolean activityRunning = (fragment.getActivity() == null || fragment.getActivity().isFinishing()) ? false : true;
        u_2 debounced = observable.k(b_2.a());
        // Passes this dispatcher as navController so the cast in the listener's test() succeeds.
        NavigationItemListener predicate = new NavigationItemListener(this, activityRunning);
        return new n_2(debounced, predicate);
    }

    @Override // app.ui.AppComponents
    public final f createView(a_2 event) {
        l_2 scheduler = b_2.a();
        // A null event throws NullPointerException here.
        event.getClass();
        return new f(event, scheduler);
    }
}
