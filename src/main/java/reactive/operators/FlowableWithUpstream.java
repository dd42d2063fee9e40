package reactive.operators;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Objects;

/**
 * Base of the Flowable operators that wrap one upstream {@code source}.
 */
public abstract class FlowableWithUpstream<T, R> extends Flowable<R> {
    protected final Flowable<T> source;

    protected FlowableWithUpstream(Flowable<T> source) {
        this.source = Objects.requireNonNull(source, "source is null");
    }
}
