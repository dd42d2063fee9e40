/*
 * A stateless RxJava Consumer that discards each value, so the single INSTANCE can be shared.
 */
package app.core.mapping;

public final class UnitConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {

    public static final UnitConsumer INSTANCE = new UnitConsumer<>();

    // Ignores the emitted value.
    @Override
    public final void accept(Object t) {
    }
}
