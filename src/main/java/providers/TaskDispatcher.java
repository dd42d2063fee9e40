package providers;

import io.reactivex.rxjava3.core.Observable;

/**
 * Runs a background request and delivers its results on the screen's thread.
 */
public interface TaskDispatcher {
    <T> Observable<T> dispatch(Observable<T> request);
}
