/*
 * Combiner that drops both inputs and returns Unit.INSTANCE. Both add-card counter-write zips use
 * it.
 */
package app.callbacks.lorvario;

import app.functions.Combiner;

import kotlin.Unit;

public final class UnitPairIgnoreFunction implements Combiner {

    @Override
    public final Object combine(Object first, Object second) {
        return Unit.INSTANCE;
    }
}
