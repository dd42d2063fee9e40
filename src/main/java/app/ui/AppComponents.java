package app.ui;

import Bc.n_2;

import app.elmelin.banner.RunPendingTask;

import rc.m_2;

/**
 * Hooks UI code uses to post work, register pending-task callbacks, and create sessions, requests
 * and views.
 */
public interface AppComponents {
    void post(Runnable task);

    void addCallback(RunPendingTask task);

    Cc.i_2 createSession(m_2 disposable);

    n_2 createRequest(rc.g observer);

    zc.f createView(rc.a_2 observer);
}
