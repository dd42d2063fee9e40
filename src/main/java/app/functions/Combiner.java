package app.functions;

/**
 * The RxJava BiFunction under the name the zip callbacks implement: apply hands both values to
 * combine.
 */
public interface Combiner extends io.reactivex.rxjava3.functions.BiFunction<Object, Object, Object> {

    Object combine(Object first, Object second) throws Throwable;

    @Override
    default Object apply(Object first, Object second) throws Throwable {
        return combine(first, second);
    }
}
