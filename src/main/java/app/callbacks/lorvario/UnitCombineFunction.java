/*
 * Combiner that ignores both inputs and returns Unit.INSTANCE, for zips where only the emission
 * matters.
 */
package app.callbacks.lorvario;

import app.functions.Combiner;

import kotlin.Unit;

public final class UnitCombineFunction implements Combiner {

    @Override
    public final Object combine(Object first, Object second) {
        return Unit.INSTANCE;
    }
}
