package schedulers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The RxJava schedulers the presenters and repositories subscribe on. Background work (network,
 * disk, database) all goes to the shared I/O pool; the names are the ones the callers use.
 */
public final class SchedulerPool {
    public static final Scheduler IO = Schedulers.io();
    public static final Scheduler io = IO;
    public static final Scheduler BACKGROUND = IO;
    public static final Scheduler background = IO;
    public static final Scheduler computation = Schedulers.computation();

    private SchedulerPool() {
    }
}
