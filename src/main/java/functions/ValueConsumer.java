package functions;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The RxJava {@link Consumer} under the name the value listeners implement; it adds no members.
 */
public interface ValueConsumer<T> extends Consumer<T> {
}
