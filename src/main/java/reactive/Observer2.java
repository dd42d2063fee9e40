package reactive;

import io.reactivex.rxjava3.core.Observer;

/**
 * The RxJava {@link Observer} under the name the result observers implement; it adds no members.
 */
public interface Observer2<T> extends Observer<T> {
}
