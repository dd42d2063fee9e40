package home;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failure of the home screen's active trip updates; the screen carries on without them.
 */
public final class ActiveTripErrorConsumer implements Consumer<Throwable> {
    public static final ActiveTripErrorConsumer INSTANCE = new ActiveTripErrorConsumer();

    private ActiveTripErrorConsumer() {
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable);
    }
}
