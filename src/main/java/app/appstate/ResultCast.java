/*
 * Stateless RxJava Function that passes its input through, typed as an Observable, for use where a
 * mapping step is required.
 */
package app.appstate;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Function;

public final class ResultCast<T, R> implements Function {
    /**
     * Shared instance; the class has no state, so one object serves every caller.
     */
    public static final ResultCast INSTANCE = new ResultCast();

    @Override
    public final Object apply(final Object a) {
        // Throws ClassCastException if the input is not an Observable.
        return (Observable) a;
    }
}
