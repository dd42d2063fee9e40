package lowbalance;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/**
 * A failed low-balance check shows nothing; the error is only logged.
 */
public final class LowBalanceErrorHandler implements Consumer<Throwable> {

    public static final LowBalanceErrorHandler INSTANCE = new LowBalanceErrorHandler();

    private LowBalanceErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable, "Low balance notification failed");
    }
}
