/*
 * Combiner whose result is the negation of the Boolean first argument: true yields
 * InvertedFlag(false).
 */
package app.tasks;

import functions.CombineFunction;

import java.util.Optional;

public final class InvertMapper implements CombineFunction {
    @Override
    public final Object apply(Object first, Object second) {
        Boolean inverted = (Boolean) first;
        // The cast requires the second argument to be a java.util.Optional.
        Optional typedInput = (Optional) second;
        return new InvertedFlag(!inverted);
    }
}
