package functions;

import io.reactivex.rxjava3.functions.Function;

/**
 * The RxJava {@link Function} under the name the mappers implement; it adds no members.
 */
public interface OptionalMapper<T, R> extends Function<T, R> {
}
