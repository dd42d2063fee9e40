package rx.internal.functions;

import app.functions.Consumer2;

import functions.Action2;

import rx.functions.Predicate2;
import rx.plugins.RxPlugins;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;

/**
 * Shared no-op and default callbacks of the operators.
 */
public final class Functions {
    public static final Runnable EMPTY_RUNNABLE = () -> { };

    public static final Action2 EMPTY_ACTION = () -> { };

    public static final Consumer2<Object> EMPTY_CONSUMER = value -> { };

    /** An error nobody handles goes to the global handler. */
    public static final Consumer2<Throwable> ERROR_CONSUMER = error -> RxPlugins.onError(new OnErrorNotImplementedException(error));

    public static final Predicate2<Object> ALWAYS_TRUE = value -> true;

    private Functions() {
        throw new IllegalStateException("No instances!");
    }
}
