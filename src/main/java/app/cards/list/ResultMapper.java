/*
 * Combiner for two emissions that drops the first, a Unit signal, and passes the second on as the
 * load result.
 */
package app.cards.list;

import app.tasks.LoadCardTask;

import kotlin.Unit;

public final class ResultMapper implements io.reactivex.rxjava3.functions.BiFunction {
    @Override
    public final Object apply(Object first, Object second) {
        Unit unit = (Unit) first;
        return (LoadCardTask.LoadResult) second;
    }
}
