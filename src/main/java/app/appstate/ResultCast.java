package app.appstate;

import rc.g;

import uc.f;

public final class ResultCast<T, R> implements f {
    public static final ResultCast INSTANCE = new ResultCast();

    @Override
    public final Object apply(final Object a) {
        // Only casts; null passes through, and a value that is not g throws ClassCastException.
        return (g) a;
    }
}
