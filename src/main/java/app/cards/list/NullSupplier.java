/*
 * No-argument callback that does nothing and returns null when invoked.
 */
package app.cards.list;

import kotlin.jvm.functions.Function0;

public final class NullSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return null;
    }
}
