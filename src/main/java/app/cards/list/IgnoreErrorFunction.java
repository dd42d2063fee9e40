/*
 * Error callback that accepts a Throwable, does nothing with it and returns null.
 */
package app.cards.list;

import kotlin.jvm.functions.Function1;

public final class IgnoreErrorFunction implements Function1 {
    @Override
    public final Object invoke(Object e) {
        Throwable error = (Throwable) e;
        return null;
    }
}
