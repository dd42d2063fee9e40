package app.callbacks.lorvario;

import app.functions.Combiner;

import kotlin.Unit;

/** Combines unit signals when both preference writes in a reset flow complete. */
public final class HashingUnitFunction implements Combiner {

    public static int combineHash(long hash1, int hash2, int scale) {
        return ((Long.hashCode(hash1) + hash2) * scale);
    }

    /**
     * Both results are discarded; Unit only signals that both writes emitted.
     */
    @Override
    public Object combine(Object first, Object second) {
        return Unit.INSTANCE;
    }
}
