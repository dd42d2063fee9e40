/*
 * Observer that ignores the subscription, every emitted item and completion, and only logs errors,
 * as used for the fire-and-forget account sync.
 */
package app.analytics3;

import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Unit;

import logging.Logger2;

import reactive.Observer2;

public final class UnitSubscriber implements Observer2<Unit> {

    @Override
    public void onSubscribe(Disposable d) { /*no_op*/ }

    @Override
    public void onNext(Unit unit) { /*no_op*/ }

    @Override
    public void onComplete() {/*no_op*/}

    @Override
    public void onError(Throwable e) {
        Logger2.log(e);
    }
}
