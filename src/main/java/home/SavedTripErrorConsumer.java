package home;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failure of the home screen's saved trip updates; the screen carries on without them.
 */
public final class SavedTripErrorConsumer implements Consumer<Throwable> {
    public static final SavedTripErrorConsumer INSTANCE = new SavedTripErrorConsumer();

    private SavedTripErrorConsumer() {
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable);
    }
}
