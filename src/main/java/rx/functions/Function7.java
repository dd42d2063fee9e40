package rx.functions;

import io.reactivex.rxjava3.functions.Function;

/**
 * The RxJava {@link Function} under the name the operators use; it adds no members.
 */
public interface Function7<T, R> extends Function<T, R> {
}
