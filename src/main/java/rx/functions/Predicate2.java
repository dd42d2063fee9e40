package rx.functions;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * The RxJava {@link Predicate} under the name the operators use; it adds no members.
 */
public interface Predicate2<T> extends Predicate<T> {
}
