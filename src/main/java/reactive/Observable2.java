package reactive;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import java.util.concurrent.Callable;

/**
 * An Observable that runs a task when subscribed and emits its result, or its failure as the
 * error. Each subscription runs the task again.
 */
public class Observable2<T> extends Observable<T> {
    public final Callable<? extends T> task;

    public Observable2(Callable<? extends T> task) {
        this.task = task;
    }

    public static <T> Observable2<T> fromCallable(Callable<? extends T> task) {
        return new Observable2<>(task);
    }

    public static <T> Observable2<T> fromTask(Callable<? extends T> task) {
        return new Observable2<>(task);
    }

    public static <T> Observable2<T> of(Callable<? extends T> task) {
        return new Observable2<>(task);
    }

    /** Same as {@link #subscribeOn(Scheduler)}: the task runs on {@code scheduler}. */
    public final Observable<T> runOn(Scheduler scheduler) {
        return subscribeOn(scheduler);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableFromCallable<T>(task).subscribe(observer);
    }
}
