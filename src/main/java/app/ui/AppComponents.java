package app.ui;

import io.reactivex.rxjava3.core.Observable;

import app.elmelin.banner.RunPendingTask;

import io.reactivex.rxjava3.core.Single;

/**
 * Hooks UI code uses to post work, register pending-task callbacks, and create sessions, requests
 * and views.
 */
public interface AppComponents {
    void post(Runnable task);

    void addCallback(RunPendingTask task);

    io.reactivex.rxjava3.core.Single createSession(Single disposable);

    io.reactivex.rxjava3.core.Observable createRequest(io.reactivex.rxjava3.core.Observable observer);

    io.reactivex.rxjava3.core.Completable createView(io.reactivex.rxjava3.core.Completable observer);
}
