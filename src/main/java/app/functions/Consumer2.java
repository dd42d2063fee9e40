package app.functions;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The RxJava {@link Consumer} under the name the callbacks implement; it adds no members.
 */
public interface Consumer2<T> extends Consumer<T> {
}
