package functions;

import io.reactivex.rxjava3.functions.BiFunction;

/**
 * The RxJava {@link BiFunction} under the name the combiners implement; it adds no members.
 */
public interface CombineFunction<T1, T2, R> extends BiFunction<T1, T2, R> {
}
